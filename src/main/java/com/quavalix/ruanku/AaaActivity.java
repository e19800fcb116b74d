/*
 * Sets up a screen whose status and navigation bars take the background color, with two rounded
 * cards and a back button that calls onBackPressed; initData is called last and does nothing.
 */
package com.quavalix.ruanku;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityAaaBinding;

import util.StringCipher;

public class AaaActivity extends BaseActivity<ActivityAaaBinding>{
	
	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.statusBarColor(R.color.background);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarDarkFont(false);
		// 33: normal UI mode type with night mode on
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		binding.back.setOnClickListener(_view -> {
			
			onBackPressed();
		});
		// The first card gets 18 on its first two corner arguments and 0 on the other two, while
		// the second card is rounded at 24 on all four.
		StringCipher.setCorners(context, binding.cardOne, 18 , 18 , 0 , 0);
		StringCipher.setCorners(context, binding.cardTwo, 24 , 24 , 24 , 24);
		initData();
	}
	private void initData() {

	}

}
