/*
 * Binds rows that show a title and a center-cropped image, both taken from the row's map. Keys
 * come from stringDecrypt with key 110.
 */
package com.quavalix.ruanku.adapter;

import android.support.v4.media.AppHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemImageOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoParseAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VideoParseAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Every row reports view type 0, unlike the adapters above that use the position, so all
        // rows share one type.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        ItemImageOneBinding holder = (ItemImageOneBinding) viewBinding;
        holder.title.setText(String.valueOf(data.get(stringDecrypt("", 110))));
        // The URL value is loaded with immediate priority into the row image through
        // AppHelpers.crossFade.
        AppHelpers.crossFade(Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 110)))).centerCrop().priority(Priority.IMMEDIATE)).into(holder.image);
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
            // With keyChar 110 (0x6E) the per-byte key is 0x6E ^ 0x6A = 0x04; the first byte alone
            // is XORed with 0x3B.
            byte keyByte = (byte) (keyChar ^ 0x6a);
            byte previousDecrypted = (byte) (data[0] ^ 0x3b);
            data[0] = previousDecrypted;
            // Each output byte is the input XOR the key XOR the previous output, e.g. after a
            // first output of 0x10, input 0x20 gives 0x20 ^ 0x04 ^ 0x10 = 0x34.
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
