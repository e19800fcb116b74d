/*
 * Binds switch-list cards: each row shows a name and a content text from its map, with card
 * background and text colors looked up through ColorResolver. setSelection records a position and
 * redraws the whole list. Map keys come from stringDecrypt with key 64.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.R;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import color.ColorResolver;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * Position last passed to setSelection; starts at the first row.
     */
    private int selected = 0;

    public SwitchListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemSwitchListBinding.class;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        ItemSwitchListBinding holder = (ItemSwitchListBinding) viewBinding;
        holder.name.setText(String.valueOf(data.get(stringDecrypt("", 64))));
        holder.content.setText(String.valueOf(data.get(stringDecrypt("", 64))));
        // The card color and the text color each come from ColorResolver.getColor, given the
        // adapter's context, a numeric id and an R.color value; name and content share the same
        // text-color lookup.
        holder.getRoot().setCardBackgroundColor(ColorResolver.getColor(context, 2130903375, R.color.list_card));
        holder.name.setTextColor(ColorResolver.getColor(context, 2130903343, R.color.list_text));
        holder.content.setTextColor(ColorResolver.getColor(context, 2130903343, R.color.list_text));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        this.selected = position;
        // notifyDataSetChanged rebinds every visible row rather than only the old and new
        // selection.
        notifyDataSetChanged();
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
            // With keyChar 64 (0x40) the per-byte key is 0x40 ^ 0x41 = 0x01, so each later byte is
            // flipped only in its lowest bit before being chained with the previous decoded byte;
            // the first byte uses 0x76.
            byte keyByte = (byte) (keyChar ^ 0x41);
            byte previousDecrypted = (byte) (data[0] ^ 0x76);
            data[0] = previousDecrypted;
            for (int i = 1; i < length; i++) {
                previousDecrypted = (byte) (data[i] ^ keyByte ^ previousDecrypted);
                data[i] = previousDecrypted;
            }
            // Any exception, such as input shorter than two characters leaving no first byte to
            // read, is printed and turned into an empty string.
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
