package com.quavalix.ruanku;

import android.os.Bundle;
import android.support.v4.media.u16f1u16f1u16f1u16f2u16f4_2;

import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;

import util.StringCipher;

/** Music source "Wyy" (on the Qq screen's layout): songs for a typed keyword, played and downloaded. */
public class MusicWyyActivity extends MusicSourceActivity<ActivityMusicQqBinding> {

    public MusicWyyActivity() {
        super(2);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(view -> finish());
        binding.textInputEditText1.addTextChangedListener(new SearchTextWatcher(this, 3));
        binding.fab.setOnClickListener(view -> search());
    }

    private void search() {
        String keyword = keyword();
        if (keyword != null) {
            StringCipher.showLoading(context);
            u16f1u16f1u16f1u16f2u16f4_2.get(StringCipher.decode("") + keyword, null, null).enqueue(new MusicWyySearchCallback(this));
        }
    }
}
