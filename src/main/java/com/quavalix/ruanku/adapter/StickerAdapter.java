/*
 * Binds image-only rows: each row's image URL is a fixed decoded prefix joined to a map value,
 * loaded center-cropped at a size read from two more map values. Keys come from stringDecrypt with
 * key 61.
 */
package com.quavalix.ruanku.adapter;

import android.support.v4.media.AppHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerAdapter extends BaseAdapter<HashMap<String, Object>> {

    public StickerAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        ItemImageBinding holder = (ItemImageBinding) viewBinding;
        // Width and height are parsed as doubles, rounded and cast to int, so "120.4" becomes 120;
        // non-numeric values throw NumberFormatException, and the URL part of the map value is
        // appended as String.valueOf would print it.
        AppHelpers.crossFade(Glide.with(context).load(stringDecrypt("", 61) + data.get(stringDecrypt("", 61))).centerCrop().override((int) Math.round(Double.parseDouble(String.valueOf(data.get(stringDecrypt("", 61))))), (int) Math.round(Double.parseDouble(String.valueOf(data.get(stringDecrypt("", 61)))))).priority(Priority.IMMEDIATE)).into(holder.image);
    }

    public static String stringDecrypt(String hexString, int keyChar) {
        try {
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(hexChars[pos]);
                int low = "".indexOf(hexChars[pos + 1]);
                data[i] = (byte) ((high << 4) | low);
            }
            // With keyChar 61 (0x3D) the per-byte key is 0x3D ^ 0x66 = 0x5B, while the first byte
            // alone is XORed with 0x7B.
            byte keyByte = (byte) (keyChar ^ 0x66);
            byte previousDecrypted = (byte) (data[0] ^ 0x7b);
            data[0] = previousDecrypted;
            // Each later byte is XORed with the key and the previous decoded byte, so a single
            // wrong byte corrupts every byte after it.
            for (int i = 1; i < length; i++) {
                previousDecrypted = (byte) (data[i] ^ keyByte ^ previousDecrypted);
                data[i] = previousDecrypted;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
