/*
 * Handles a load-more response with the same steps as WallLoadMoreCallback, differing only in the
 * encoded keys and decoding constants. On success the page's list of item maps is added after the
 * rows already in the fragment's list, and the adapter is notified of just that range. On failure
 * the indicator is marked failed and WallFragment.pageBack runs. Any JsonSyntaxException or
 * NullPointerException during parsing is only logged, and the indicator has already been closed by
 * then.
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
public final class WallLoadMoreEmptyCallback extends ConfigSource {
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallLoadMoreEmptyCallback(WallFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(Object obj) {
        String result = (String) obj;
        WallFragment fragment = this.fragment;
        FragmentWallBinding binding = this.binding;
        binding.srl.finishLoadMore(true);
        try {
            WallFragment.setMap(fragment, new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            // If the outer object lacks this key, toJson(null) gives JSON null, the fragment's map
            // becomes null, and the following get throws.
            WallFragment.setMap(fragment, new Gson().fromJson(new Gson().toJson(WallFragment.getMap(fragment).get(decodeHexXor("743e3f"))), new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            WallFragment.setListmap1(fragment, new Gson().fromJson(new Gson().toJson(WallFragment.getMap(fragment).get(decodeHexXor("703a3e2f34232b24"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            // This appends rather than replaces, so the fragment's list must already hold the
            // earlier pages for the index below to be right.
            WallFragment.getListmap(fragment).addAll(WallFragment.getListmap1(fragment));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            // With 30 rows after adding a batch of 5, the notified range starts at 25.
            // requireNonNull throws if no adapter was set yet.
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
            // A trailing odd character is ignored by the integer division.
            int len = src.length() / 2;
            char[] chars = src.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // Only lowercase hex digits map correctly. Any other character gives indexOf -1,
                // which yields a wrong byte instead of an exception.
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) 41;
            bytes[0] ^= 6;
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
