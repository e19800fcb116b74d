/*
 * Parses the search reply into the song list, then serves as that list's click handler. It uses
 * the Kg screen's adapter. Both click paths build their address from the tapped position and the
 * text the field holds at click time, not the keyword searched. If the field is edited after a
 * search, the new text is sent with the old list's position.
 */
package com.quavalix.ruanku;

import android.support.v4.media.AppHelpers;
import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.adapter.ItemCallback;
import com.quavalix.ruanku.adapter.MusicKgAdapter;
import com.quavalix.ruanku.base.BaseActivityCallback;
import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

/**
 * MusicWyyActivity's search answer: lists the songs. A tapped song asks for its play address
 * (MusicWyySongCallback); its "more" button asks for the download (ResultCallback mode 1). The
 * requests name the song by its 1-based position and the typed keyword.
 */
public final class MusicWyySearchCallback extends ConfigSource implements BaseActivityCallback, ItemCallback {
    public final MusicWyyActivity activity;

    public MusicWyySearchCallback(MusicWyyActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Dismissed before parsing so the loading dialog closes even when the reply cannot be
        // read.
        StringCipher.loadingDialog.dismiss();
        try {
            Gson gson = GsonFactory.getSingletonGson();
            // An empty body makes fromJson return null, and the get below then throws the
            // NullPointerException caught at the end.
            HashMap<String, Object> info = gson.fromJson((String) result, new WyyReplyToken().getType());
            // The chosen entry is converted back to JSON and parsed again, so its generic parsed
            // form becomes an ArrayList of HashMap rows for the adapter.
            ArrayList<HashMap<String, Object>> songs = gson.fromJson(gson.toJson(info.get(StringCipher.decode(""))), new WyySongListToken().getType());
            ActivityMusicQqBinding binding = activity.binding;
            // Animates the change from the old list to the new one.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            MusicKgAdapter adapter = new MusicKgAdapter(songs);
            adapter.setOnItemClickListener(this);
            adapter.setOnMoreClickListener(this);
            binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            // Errors are only logged, and the list keeps its previous adapter.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        StringCipher.loadingDialog.dismiss();
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        StringCipher.showLoading(activity.context);
        // MusicWyySongCallback fills the bottom bar and prepares the player.
        AppHelpers.get(songUrl(position), null, null).enqueue(new MusicWyySongCallback(this));
    }

    @Override
    public void onItemAction(HashMap item, int position) {
        StringCipher.showLoading(activity.context);
        // Same address as a tap, but ResultCallback mode 1 handles the answer.
        AppHelpers.get(songUrl(position), null, null).enqueue(new ResultCallback(1, this));
    }

    private String songUrl(int position) {
        // The adapter position is 0-based, so it is raised by one. For example, the third row
        // (position 2) sends "3" between the two decoded parts, followed by the field's current
        // text.
        return StringCipher.decode("") + (position + 1) + StringCipher.decode("") + activity.binding.textInputEditText1.getText();
    }
}
