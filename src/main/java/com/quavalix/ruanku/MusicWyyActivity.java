/*
 * Runs the Wyy screen on the Qq layout, using lambdas for back and search. A search with a keyword
 * shows the loading dialog and sends a decoded prefix plus the raw keyword, which
 * MusicWyySearchCallback answers.
 */
package com.quavalix.ruanku;

import android.os.Bundle;
import android.support.v4.media.AppHelpers;

import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;

import util.StringCipher;

/** Music source "Wyy" (on the Qq screen's layout): songs for a typed keyword, played and downloaded. */
public class MusicWyyActivity extends MusicSourceActivity<ActivityMusicQqBinding> {

    public MusicWyyActivity() {
        // Kind 2 identifies this screen to the shared base class.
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
            AppHelpers.get(StringCipher.decode("") + keyword, null, null).enqueue(new MusicWyySearchCallback(this));
        }
    }
}
