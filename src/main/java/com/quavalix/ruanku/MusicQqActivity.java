/*
 * Runs the Qq music screen. initActivity routes back and search through MusicQqClickListener
 * (kinds 0 and 1) and adds a SearchTextWatcher. A search with a keyword shows the loading dialog
 * and sends a GET request: two decoded parts followed by the raw keyword. MusicQqSearchCallback
 * then fills the list.
 */
package com.quavalix.ruanku;

import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.view.View;

import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;

import util.StringCipher;

/** Music source "Qq": songs for a typed keyword, played in the bottom bar and downloaded. */
public class MusicQqActivity extends MusicSourceActivity<ActivityMusicQqBinding> {

    public MusicQqActivity() {
        // Kind 1 identifies this screen to the shared base class.
        super(1);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(new MusicQqClickListener(this, 0));
        binding.fab.setOnClickListener(new MusicQqClickListener(this, 1));
        binding.textInputEditText1.addTextChangedListener(new SearchTextWatcher(this, 2));
    }

    /** The list request is the song request of MusicQqReplyListener without a position. */
    private void search() {
        String keyword = keyword();
        // Null means the field was empty and already shows its error, so nothing is sent.
        if (keyword != null) {
            StringCipher.showLoading(context);
            AppHelpers.get(MusicQqSearchCallback.decodeHexUrl("04607c787f35697c206b73766d653b3a7c786164797f7d75616e612731713d326d653a027c40647a6676306c37717569242b65607d343467642c74796a31726038054a6f7a747d2770770f7f7b7c0f7a7e7c780f0d0b790d7b0a7f0e7f7d7e7d0b0572780b0f0c1c342f") + MusicQqSearchCallback.decodeHexUrl("4a37626826") + keyword, null, null).enqueue(new MusicQqSearchCallback(this));
        }
    }

    public static void onNavigationClick(MusicQqActivity activity, View view) {
        activity.finish();
    }

    public static void onSearchClick(MusicQqActivity activity, View view) {
        activity.search();
    }
}
