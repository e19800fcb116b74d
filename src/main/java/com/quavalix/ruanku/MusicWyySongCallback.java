/*
 * Handles one song's reply after a list tap. The body is parsed into a map, and the map fills the
 * bottom bar's two name views. Glide loads the cover as a circle. The shared MediaPlayer is reset,
 * pointed at the song's address and prepared asynchronously. Dispatchers with kind 2 handle
 * preparing and completion; kind 7 handles a click on the play bar, which receives this song's
 * map.
 */
package com.quavalix.ruanku;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.io.IOException;
import java.util.HashMap;

import util.StringCipher;

/**
 * The answer for one song on MusicWyyActivity: shows its names and cover in the bottom bar and
 * prepares the player with its address; PreparedDispatcher 2 starts it.
 */
public final class MusicWyySongCallback extends ConfigSource {
    public final MusicWyySearchCallback holder;

    public MusicWyySongCallback(MusicWyySearchCallback holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            HashMap<String, Object> song = GsonFactory.getSingletonGson().fromJson((String) result, new WyySongToken().getType());
            MusicWyyActivity activity = holder.activity;
            ActivityMusicQqBinding binding = activity.binding;
            // String.valueOf turns a missing key into the text "null" instead of throwing.
            binding.nameOne.setText(String.valueOf(song.get(StringCipher.decode(""))));
            binding.nameTwo.setText(String.valueOf(song.get(StringCipher.decode(""))));
            Glide.with(activity.context).load(String.valueOf(song.get(StringCipher.decode("")))).centerCrop().priority(Priority.IMMEDIATE).apply(RequestOptions.circleCropTransform()).into(binding.icon);
            try {
                // reset returns a player that has already played a song to the idle state;
                // setDataSource is only allowed in that state.
                MusicWyyActivity.getMediaPlayer(activity).reset();
                MusicWyyActivity.getMediaPlayer(activity).setDataSource(String.valueOf(song.get(StringCipher.decode(""))));
                // prepareAsync returns before the stream is ready, and PreparedDispatcher is told
                // when it is.
                MusicWyyActivity.getMediaPlayer(activity).prepareAsync();
                MusicWyyActivity.getMediaPlayer(activity).setOnPreparedListener(new PreparedDispatcher(2, this));
                MusicWyyActivity.getMediaPlayer(activity).setOnCompletionListener(new CompletionDispatcher(2, this));
                // Replaces the previous song's listener, so the play bar always opens the latest
                // song.
                binding.playLayout.setOnClickListener(new ViewClickDispatcher(7, this, song));
            } catch (IOException e) {
                // A bad address is only logged, and the bar still shows the new names and cover.
                e.printStackTrace();
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            // An empty body gives a null map, so its get throws and ends here.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        StringCipher.loadingDialog.dismiss();
    }
}
