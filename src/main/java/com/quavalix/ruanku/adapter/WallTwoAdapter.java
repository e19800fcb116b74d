/*
 * Shows one image per map entry, loading through Glide the entry's value under a decoded key
 * joined with a decoded suffix; both strings come from this class's stringDecrypt with key 30.
 */
package com.quavalix.ruanku.adapter;

import android.support.v4.media.AppHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemWallTwoBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class WallTwoAdapter extends BaseAdapter<HashMap<String, Object>> {
    public WallTwoAdapter(ArrayList<HashMap<String, Object>> dataList) {
        super(dataList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemWallTwoBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        final ItemWallTwoBinding itemBinding = (ItemWallTwoBinding) binding;
        // Concatenation makes a missing value the text null plus the suffix instead of throwing;
        // Integer.MIN_VALUE asks Glide for the original size before center-cropping.
        AppHelpers.crossFade(Glide.with(context).load(item.get(stringDecrypt("", 30)) + stringDecrypt("", 30)).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(itemBinding.image);
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    public static String stringDecrypt(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bytes[i] = (byte) (("".indexOf(chars[i2 + 1]) | ("".indexOf(chars[i2]) << 4)) & 255);
            }
            // For key 30 the chaining mask is 30 ^ 86 = 72, applied with the previous decoded byte
            // to each byte after the first.
            byte addi = (byte) (key ^ 86);
            bytes[0] = (byte) (bytes[0] ^ 90);
            for (int i3 = 1; i3 < bytes.length; i3++) {
                bytes[i3] = (byte) ((bytes[i3] ^ bytes[i3 - 1]) ^ addi);
            }
            // Empty input or a bad charset name lands in the catch, which logs and returns an
            // empty string.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
