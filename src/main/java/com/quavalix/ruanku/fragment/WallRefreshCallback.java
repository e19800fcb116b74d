/*
 * Takes a JSON text response for the wall list and shows its items in a two-column grid. Gson
 * parses the response into a map, and one nested value is pulled out and re-parsed into the
 * fragment's map. A list-valued entry of that inner map then becomes the fragment's listmap, which
 * backs a new WallTwoAdapter. On failure only the refresh indicator stops. Map keys are kept as
 * hex strings decoded by this class's hexXorDecode.
 */
package com.quavalix.ruanku.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.WallTwoAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.FragmentWallBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the result of a refresh request: parses the JSON and shows it in a two-column grid.
 */
public final class WallRefreshCallback extends ConfigSource {
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallRefreshCallback(WallFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }
    @Override
    public final void onFailure(Exception e) {
        binding.srl.finishRefresh(false);
    }
    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        // The indicator reports success before parsing, so a malformed body still ends the refresh
        // as successful.
        binding.srl.finishRefresh(true);
        try {
            // Text that is not JSON throws JsonSyntaxException. An empty response makes fromJson
            // return null, so the get on the next line throws NullPointerException; both are
            // caught below.
            WallFragment.setMap(fragment, (HashMap<String, Object>) new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() { }.getType()));
            // The toJson then fromJson round trip turns the nested value, which Gson hands back as
            // its own map type, into a HashMap. This call also replaces the outer map stored on
            // the fragment with the inner one.
            WallFragment.setMap(fragment, (HashMap<String, Object>) new Gson().fromJson(new Gson().toJson(WallFragment.getMap(fragment).get(hexXorDecode("383839"))), new TypeToken<HashMap<String, Object>>() { }.getType()));
            // If the key is absent, get returns null, toJson gives "null", and fromJson returns
            // null, so listmap is set to null.
            WallFragment.setListmap(fragment, (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(WallFragment.getMap(fragment).get(hexXorDecode("3d39222f333e3e3a38"))), new TypeToken<ArrayList<HashMap<String, Object>>>() { }.getType()));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> baseAdapter = new WallTwoAdapter(WallFragment.getListmap(fragment));
            baseAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.ResultItemClickListener(18));
            // A span count of 2 gives two columns, and the layout manager is replaced on every
            // successful refresh.
            binding.rv.setLayoutManager(new GridLayoutManager(fragment.context, 2));
            binding.rv.setAdapter(baseAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each pair of lowercase hex digits becomes one byte. The first byte is XORed with 0x4a, and
     * each later byte with the previous decoded byte and key 47 (0x2f). For input "4a2f", byte 0
     * is 0x4a ^ 0x4a = 0x00 and byte 1 is 0x00 ^ 0x2f ^ 0x2f = 0x00. Any exception is printed and
     * yields an empty string.
     */
    public static String hexXorDecode(String hex) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            byte keyXor = (byte) 47;
            String str = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = str.indexOf(chars[pos]) << 4;
                int low = str.indexOf(chars[pos + 1]);
                int b = high | low;
                bytes[i] = (byte) b;
            }
            byte firstByte = (byte) 0x4a;
            byte prevValue = (byte) (bytes[0] ^ firstByte);
            bytes[0] = prevValue;
            for (int i = 1; i < length; i++) {
                byte currentByte = bytes[i];
                byte currentKey = keyXor;
                prevValue = (byte) (prevValue ^ currentByte ^ currentKey);
                bytes[i] = prevValue;
            }
            String state = new String(bytes, "UTF-8");
            return state;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
