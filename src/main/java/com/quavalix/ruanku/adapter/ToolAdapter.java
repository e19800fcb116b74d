/*
 * Binds home tool tiles: each row shows a name, a content text, an icon Drawable stored directly
 * in the map, and a diagonal two-color gradient background. Gradient colors come from splitting
 * one map string. Keys and the separator come from stringDecrypt with key 41.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemHomeOneToolBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class ToolAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ToolAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHomeOneToolBinding.class;
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        ItemHomeOneToolBinding holder = (ItemHomeOneToolBinding) viewBinding;
        holder.name.setText(String.valueOf(data.get(stringDecrypt("", 41))));
        holder.content.setText(String.valueOf(data.get(stringDecrypt("", 41))));
        // The map value must already be a Drawable; any other type throws ClassCastException.
        holder.icon.setImageDrawable((Drawable) data.get(stringDecrypt("", 41)));
        // The color string is split twice; part 0 becomes the top-left color and part 1 the
        // bottom-right one, and extra parts are ignored. Fewer than two parts throws
        // ArrayIndexOutOfBoundsException, and a part Color.parseColor cannot read throws
        // IllegalArgumentException.
        holder.musicBack.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.parseColor(String.valueOf(data.get(stringDecrypt("", 41))).split(stringDecrypt("", 41))[0]), Color.parseColor(String.valueOf(data.get(stringDecrypt("", 41))).split(stringDecrypt("", 41))[1])}));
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
            // With keyChar 41 (0x29) the per-byte key is 0x29 ^ 0x44 = 0x6D; the first byte alone
            // is XORed with 0x15.
            byte keyByte = (byte) (keyChar ^ 0x44);
            byte previousDecrypted = (byte) (data[0] ^ 0x15);
            data[0] = previousDecrypted;
            for (int i = 1; i < length; i++) {
                // Each decoded byte feeds the next one, so bytes must be processed strictly in
                // order.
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
