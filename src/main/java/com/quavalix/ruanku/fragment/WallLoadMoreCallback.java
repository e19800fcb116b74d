/*
 * Finishes a load-more request for the wall list. On success it parses the JSON response into the
 * fragment's map and narrows it to a nested object. It then pulls out a list of item maps, appends
 * them to the fragment's accumulated list, and tells the RecyclerView adapter about the new range
 * under an AutoTransition. On failure it closes the indicator as failed and calls
 * WallFragment.pageBack. Response keys are held as hex text and turned into strings by
 * decodeHexXor.
 */
package com.quavalix.ruanku.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.databinding.FragmentWallBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 加载更多回调
 */
public final class WallLoadMoreCallback extends ConfigSource {
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallLoadMoreCallback(WallFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(Object obj) {
        String result = (String) obj;
        WallFragment fragment = this.fragment;
        FragmentWallBinding binding = this.binding;
        // Closed before parsing, so the indicator stops even when the body is malformed.
        binding.srl.finishLoadMore(true);
        try {
            WallFragment.setMap(fragment, new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            // Writing the nested value back to JSON and parsing it again turns Gson's untyped
            // inner object into a HashMap. A missing key yields null, and the next get then throws
            // a NullPointerException that is caught below.
            WallFragment.setMap(fragment, new Gson().fromJson(new Gson().toJson(WallFragment.getMap(fragment).get(decodeHexXor("357a7b"))), new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            WallFragment.setListmap1(fragment, new Gson().fromJson(new Gson().toJson(WallFragment.getMap(fragment).get(decodeHexXor("307b606d717c7c787a"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            WallFragment.getListmap(fragment).addAll(WallFragment.getListmap1(fragment));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            // The start index is the new size minus the batch size: with 20 rows shown and 10
            // added, the range starts at 20 with a count of 10.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted((WallFragment.getListmap(fragment).size() - WallFragment.getListmap1(fragment).size()), WallFragment.getListmap1(fragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        binding.srl.finishLoadMore(false);
        WallFragment.pageBack(fragment);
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
            byte key = (byte) 109;
            bytes[0] ^= 0x47;
            for (int i = 1; i < len; i++) {
                // Each byte is combined with the already decoded byte before it, so decoding must
                // run left to right. An empty input fails at the first byte and returns an empty
                // string.
                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
