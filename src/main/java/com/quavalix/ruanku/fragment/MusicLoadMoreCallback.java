/*
 * Handles the reply to a load-more request for the music list. On success it parses one page of
 * entries from a JSON field, appends them to the fragment's list and tells the adapter which range
 * was added. On failure it ends load-more as unsuccessful and calls the fragment's pageBack.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.databinding.FragmentMusicOneBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MusicLoadMoreCallback extends ConfigSource {
    public final MusicOneFragment fragment;
    public final FragmentMusicOneBinding binding;

    public MusicLoadMoreCallback(MusicOneFragment capture0, FragmentMusicOneBinding capture1) {
        super(1);
        fragment = capture0;
        binding = capture1;
    }


    @Override
    public final void onSuccess(Object response) {
        String str = (String)response;
        MusicOneFragment musicFragment = fragment;
        FragmentMusicOneBinding musicBinding = binding;
        // Load-more is ended before parsing, so it stops even when the try block below throws.
        musicBinding.getRoot().finishLoadMore(true);
        try {
            HashMap<String, Object> res = new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {}.getType());
            // The field is re-serialized and parsed again to get a typed list of maps. A missing
            // field becomes null, and the addAll below then throws a NullPointerException that the
            // catch logs.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(res.get(decodeHexXorChainConstant())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            // The parsed page is kept as the extra list and appended to the list.
            MusicOneFragment.setMorelistmap(musicFragment, list);
            MusicOneFragment.getListmap(musicFragment).addAll(MusicOneFragment.getMorelistmap(musicFragment));
            musicBinding.rv.setItemViewCacheSize(MusicOneFragment.getListmap(musicFragment).size());
            Objects.requireNonNull(musicBinding.rv.getAdapter());
            // The start index is the new total minus the page size. With 20 rows shown and a page
            // of 10, the list holds 30 and rows 20 to 29 are reported as inserted.
            musicBinding.rv.getAdapter().notifyItemRangeInserted(MusicOneFragment.getListmap(musicFragment).size() - MusicOneFragment.getMorelistmap(musicFragment).size(), MusicOneFragment.getMorelistmap(musicFragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        binding.getRoot().finishLoadMore(false);
        // Unlike the refresh callback's failure path, a failed load-more also calls pageBack on
        // the fragment.
        MusicOneFragment.pageBack(fragment);
    }

    // Decodes a fixed hex string whose bytes are chained together with XOR.
    public static String decodeHexXorChainConstant() {
        try {
            String hexStr = "633e2c2238273a";
            int totalLength = hexStr.length() / 2;
            char[] hexChar = hexStr.toCharArray();
            byte[] buf = new byte[totalLength];
            for (int i = 0; i < totalLength; i++) {
                int offset = i * 2;
                int hi = "0123456789abcdef".indexOf(hexChar[offset]) << 4;
                int lo = "0123456789abcdef".indexOf(hexChar[offset + 1]);
                buf[i] = (byte) (hi | lo);
            }
            // The first byte is XORed with the seed mask 2. Each later byte is XORed with the byte
            // decoded before it and with the key 61, so the bytes must be decoded in order.
            byte prevKey = 61;
            byte seedMask = 2;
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
            // Any exception is logged and an empty string is returned in its place.
            return "";
        }
    }
}
