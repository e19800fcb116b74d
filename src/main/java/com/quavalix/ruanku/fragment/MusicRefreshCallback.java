/*
 * Handles the reply to a pull-to-refresh of the music list. On success it parses a JSON field into
 * a list of entries, replaces the fragment's list with it and installs a new adapter with an
 * animated transition and a click listener. On failure it only ends the refresh as unsuccessful,
 * leaving the current list and adapter in place.
 */
package com.quavalix.ruanku.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.MusicOneAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.FragmentMusicOneBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicRefreshCallback extends ConfigSource {
    /**
     * RefreshResponseCallback reads this field when its owner is this object.
     */
    public final MusicOneFragment fragment;
    public final FragmentMusicOneBinding binding;

    public MusicRefreshCallback(MusicOneFragment capture0, FragmentMusicOneBinding capture1) {
        super(1);
        fragment = capture0;
        binding = capture1;
    }


    @Override
    public final void onSuccess(Object response) {
        String str = (String)response;
        MusicOneFragment musicFragment = fragment;
        FragmentMusicOneBinding musicBinding = binding;
        // The refresh is ended before parsing, so it stops even when parsing throws.
        musicBinding.getRoot().finishRefresh(true);
        try {
            HashMap<String, Object> res = new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {}.getType());
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(res.get(decodeHexXorChain("067e6c6278677a"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            // Unlike load-more, the list is replaced rather than appended, and a new adapter is
            // built instead of notifying the old one.
            MusicOneFragment.setListmap(musicFragment, list);
            // This must run before setAdapter, so that the layout change caused by the new adapter
            // is animated.
            TransitionManager.beginDelayedTransition(musicBinding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new MusicOneAdapter(MusicOneFragment.getListmap(musicFragment));
            // The adapter is recreated on every refresh, so its click listener has to be set again
            // each time.
            adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.KindCallbacks(26, this));
            musicBinding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        binding.getRoot().finishRefresh(false);
    }

    // Decodes a hex string whose bytes are chained together with XOR.
    public static String decodeHexXorChain(String hexStr) {
        try {
            // An odd trailing hex digit is ignored. An empty input makes the buf[0] access throw,
            // which is caught and yields an empty string.
            int totalLength = hexStr.length() / 2;
            char[] hexChar = hexStr.toCharArray();
            byte[] buf = new byte[totalLength];
            for (int i = 0; i < totalLength; i++) {
                int offset = i * 2;
                int hi = "0123456789abcdef".indexOf(hexChar[offset]) << 4;
                int lo = "0123456789abcdef".indexOf(hexChar[offset + 1]);
                buf[i] = (byte) (hi | lo);
            }
            // The seed mask 103 and key 125 differ from those of the other decoders, so each
            // literal must go through the helper it is written for.
            byte prevKey = 125;
            byte seedMask = 103;
            byte initVal = (byte) (buf[0] ^ seedMask);
            buf[0] = initVal;
            byte prevByte = initVal;
            for (int j = 1; j < totalLength; j++) {
                byte curr = buf[j];
                byte mixed = (byte) (prevByte ^ curr ^ prevKey);
                buf[j] = mixed;
                prevByte = mixed;
            }
            byte[] result = buf;
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
