/*
 * Handles a pull-to-refresh response for the wall. It parses the JSON into the fragment's map,
 * narrows it to a nested object, and replaces the fragment's whole item list with the list found
 * there. It then builds a new WallOneAdapter over that list and installs it on a three-column
 * grid. The fragment's list is reused as the base that later load-more callbacks append to.
 */
package com.quavalix.ruanku.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.WallOneAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.FragmentWallBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下拉刷新回调
 */
public final class WallRefreshEmptyCallback extends ConfigSource {
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallRefreshEmptyCallback(WallFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(Object obj) {
        String result = (String) obj;
        WallFragment fragment = this.fragment;
        FragmentWallBinding binding = this.binding;
        // Ends the refresh animation first, so a parse failure still stops the spinner.
        binding.srl.finishRefresh(true);
        try {
            WallFragment.setMap(fragment, new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            WallFragment.setMap(fragment, new Gson().fromJson(new Gson().toJson(WallFragment.getMap(fragment).get(decodeHexXor("456362"))), new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            // setListmap replaces the list instead of appending to it, resetting the data that
            // load-more pages add to.
            WallFragment.setListmap(fragment, new Gson().fromJson(new Gson().toJson(WallFragment.getMap(fragment).get(decodeHexXor("41676372697e7679"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            // A fresh adapter and layout manager are installed on every refresh, so the earlier
            // adapter is dropped rather than notified of changes.
            BaseAdapter<HashMap<String, Object>> adapter = new WallOneAdapter(WallFragment.getListmap(fragment));
            adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.ResultItemClickListener(18));
            binding.rv.setLayoutManager(new GridLayoutManager(fragment.context, 3));
            binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Unlike the load-more callbacks, failure here does not call pageBack and leaves the
        // current list and adapter untouched.
        binding.srl.finishRefresh(false);
    }

    // 十六进制字符串转字节后逐字节链式异或解码
    public static String decodeHexXor(String src) {
        try {
            int len = src.length() / 2;
            char[] chars = src.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) 116;
            bytes[0] ^= 0x37;
            for (int i = 1; i < len; i++) {
                // The first byte is unmasked on its own. Each later byte is XORed with the decoded
                // byte before it and the key, so order matters.
                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
