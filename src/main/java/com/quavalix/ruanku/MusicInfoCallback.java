/*
 * Handles a JSON reply for one track and loads it onto the Kg activity. The reply is parsed into a
 * string map, and its values fill the two name labels and a circle-cropped icon. One value becomes
 * the player's data source. The player is reset, prepared asynchronously and given a
 * PreparedDispatcher and a CompletionDispatcher with selector 0, and both reach the activity again
 * through playlistCallback. The map keys are stored as hex strings and turned into text by
 * decodeHexXor.
 */
package com.quavalix.ruanku;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.utils.ConfigSource;

import java.io.IOException;
import java.util.HashMap;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import util.StringCipher;
import com.bumptech.glide.request.RequestOptions;

public final class MusicInfoCallback extends ConfigSource {
    public final MusicKgPlaylistCallback playlistCallback;

    public MusicInfoCallback(MusicKgPlaylistCallback playlistCallback) {
        super(1);
        this.playlistCallback = playlistCallback;
    }
    // Decodes a hex string whose bytes are chained together with XOR.
    public static String decodeHexXor(String v) {
        try {
            // An odd trailing character is ignored. An empty string makes bt[0] below throw, and
            // the catch turns that into an empty result.
            int bl = v.length() / 2;
            char[] chars = v.toCharArray();
            final String hex = "0123456789abcdef";
            byte[] bt = new byte[bl];
            int p = 0;
            for (int i = 0; i < bl; i++) {
                p = i * 2;
                // Each pair of lowercase hex digits becomes one byte. For example, "a3" gives 10
                // << 4 | 3 = 163.
                int n = (hex.indexOf(chars[p]) << 4 | hex.indexOf(chars[p + 1]));
                bt[i] = (byte) (n & 0xff);
            }

            byte c = (byte) 14;
            byte ce1 = (byte) (bt[0] ^ 0x2c);

            bt[0] = ce1;

            for (int i = 1; i < bl; i++) {
                // Each output byte is the previous output XOR this input byte XOR 14, so the bytes
                // must be decoded in order from the first.
                ce1 = (byte) (ce1 ^ bt[i] ^ c);
                bt[i] = ce1;
            }

            return new String(bt, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public final void onSuccess(Object o) {
        try {

            HashMap<String,String> map = GsonFactory.getSingletonGson().fromJson((String) o, new   TypeToken<HashMap<String,String>>() {}.getType());
            MusicKgActivity musicKgActivity = playlistCallback.activity;
            musicKgActivity.binding.nameOne.setText(String.valueOf(map.get(decodeHexXor("5813131607"))));
            musicKgActivity.binding.nameTwo.setText(String.valueOf(map.get(decodeHexXor("5f1409070c19"))));
            Glide.with(musicKgActivity.context).load(String.valueOf(map.get(decodeHexXor("4f02171d19")))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(musicKgActivity.binding.icon);
            try {
                // reset returns the player to its idle state, which setDataSource needs when the
                // player was used for an earlier track.
                MusicKgActivity.getMediaPlayer(musicKgActivity).reset();
                MusicKgActivity.getMediaPlayer(musicKgActivity).setDataSource(String.valueOf(map.get(decodeHexXor("411608140432240910"))));
                MusicKgActivity.getMediaPlayer(musicKgActivity).prepareAsync();
                MusicKgActivity.getMediaPlayer(musicKgActivity).setOnPreparedListener(new PreparedDispatcher(0,this));
                MusicKgActivity.getMediaPlayer(musicKgActivity).setOnCompletionListener(new CompletionDispatcher(0,this));
                musicKgActivity.binding.playLayout.setOnClickListener(new ViewClickDispatcher(3,this,map));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JsonSyntaxException | NullPointerException e){
            e.printStackTrace();
        }
    }
    @Override
    public final void onFailure(Exception failure) {
        // On success, PreparedDispatcher dismisses this shared loading dialog instead, once the
        // track is ready.
        StringCipher.loadingDialog.dismiss();
    }
}
