package com.quavalix.ruanku;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityAaaBinding;

import viewutils.StringCipher;

public class AaaActivity extends BaseActivity<ActivityAaaBinding>{
	
	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.ᛱᛱᛱᛱᛳ();
		immersionBar.ᛱᛱᛱᛱᲁ(2131034155);
		immersionBar.ᛱᛱᛱᛱᛷ();
		immersionBar.ᛱᛱᛱᛱᲇ(false);
		// 33: normal UI mode type with night mode on
		immersionBar.ᛱᛱᛱᛱᛸ(getResources().getConfiguration().uiMode != 33);
		immersionBar.ᛱᛱᛱᛱᛵ();
		binding.back.setOnClickListener(_view -> {
			
			onBackPressed();
		});
		StringCipher.applyCardStyle(context, binding.cardOne, 18 , 18 , 0 , 0);
		StringCipher.applyCardStyle(context, binding.cardTwo, 24 , 24 , 24 , 24);
		initData();
	}
	private void initData() {

	}

}
