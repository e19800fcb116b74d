/*
 * Handles clicks and actions on MusicKgActivity list items by sending a request through
 * AppHelpers.get and passing its asynchronous reply to a callback. Both paths first show a loading
 * indicator and build the same address from a decoded prefix, the one-based position, a decoded
 * suffix and the search box text. Only the callback differs: a click gets MusicInfoCallback, while
 * an action gets MusicDownloadCallback carrying the item.
 */
package com.quavalix.ruanku;

import android.support.v4.media.AppHelpers;
import android.view.View;

import com.quavalix.ruanku.adapter.ItemCallback;
import com.quavalix.ruanku.base.BaseActivityCallback;

import java.util.HashMap;

import util.StringCipher;

public final class MusicKgItemListener implements BaseActivityCallback, ItemCallback {
    /**
     * Supplies the activity and is handed to each reply callback, so results come back through the
     * same playlist callback.
     */
    public final MusicKgPlaylistCallback host;

    public MusicKgItemListener(MusicKgPlaylistCallback host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        HashMap<String, String> hashMap = (HashMap) item;
        MusicKgActivity musicKgActivity = this.host.activity;
        StringCipher.showLoading(musicKgActivity.context);

        // position is zero-based, hence the +1; the search text is appended exactly as typed, with
        // no encoding.
        AppHelpers.get(MusicKgPlaylistCallback.decodeHexKeyList("1b495551561c405509425a5f444c12135551484d5056545c4847480e1858141b444c131e567f6d534f5f69614b475d4f0f451e585c400d024c49541d1d4e4d055d5043185b49112c6346535d540e595e26565255265357555126242250245223562756545754222c5b51222625351d06") + (position + 1) + MusicKgPlaylistCallback.decodeHexKeyList("551e4b410f") + musicKgActivity.binding.textInputEditText1.getText(), null, null).enqueue(new MusicInfoCallback(this.host));
    }

    @Override
    public void onItemAction(HashMap item, int position) {
        MusicKgActivity musicKgActivity = this.host.activity;
        StringCipher.showLoading(musicKgActivity.context);

        // The item map and the 0 are passed to the download callback, so it has the entry
        // alongside the reply.
        AppHelpers.get(MusicKgPlaylistCallback.decodeHexKeyList("1b495551561c405509425a5f444c12135551484d5056545c4847480e1858141b444c131e567f6d534f5f69614b475d4f0f451e585c400d024c49541d1d4e4d055d5043185b49112c6346535d540e595e26565255265357555126242250245223562756545754222c5b51222625351d06") + (position + 1) + MusicKgPlaylistCallback.decodeHexKeyList("551e4b410f") + musicKgActivity.binding.textInputEditText1.getText(), null, null).enqueue(new MusicDownloadCallback(this.host, item, 0));
    }
}
