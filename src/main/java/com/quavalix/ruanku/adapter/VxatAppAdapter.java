/*
 * Binds each map entry to a row with an image loaded by Glide and a name and content rendered from
 * HTML text. Every map key comes from this class's own stringDecrypt with key 26.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.AppHelpers;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class VxatAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public VxatAppAdapter(ArrayList<HashMap<String, Object>> dataList) {
        super(dataList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        final ItemImageVxatBinding itemBinding = (ItemImageVxatBinding) binding;

        // Passing Integer.MIN_VALUE to override is Glide's Target.SIZE_ORIGINAL, so the image is
        // fetched at full size before center-cropping, at immediate priority and through
        // AppHelpers.crossFade.
        AppHelpers.crossFade(Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 26)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(itemBinding.image);

        // String.valueOf turns a missing value into the text null; compact HTML mode renders
        // markup in the stored text as styled spans.
        itemBinding.name.setText(HtmlCompat.fromHtml(String.valueOf(item.get(stringDecrypt("", 26))), HtmlCompat.FROM_HTML_MODE_COMPACT));
        itemBinding.content.setText(HtmlCompat.fromHtml(String.valueOf(item.get(stringDecrypt("", 26))), HtmlCompat.FROM_HTML_MODE_COMPACT));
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
            // With key 26 this is 26 ^ 4 = 30, XORed into every byte after the first together with
            // the previous decoded byte.
            byte addi = (byte) (key ^ 4);
            bytes[0] = (byte) (bytes[0] ^ 119);
            for (int i3 = 1; i3 < bytes.length; i3++) {
                bytes[i3] = (byte) ((bytes[i3] ^ bytes[i3 - 1]) ^ addi);
            }
            // Empty input throws on bytes[0] and, like a bad charset name, ends in the catch
            // returning an empty string.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
