/*
 * Binds string-keyed map rows into a two-text layout: one field shows a map value as is, the other
 * shows a numeric map value as a formatted date. The number is parsed as a double, rounded to
 * milliseconds, wrapped in a Date and formatted with a pattern taken from stringDecrypt. All keys
 * and the pattern come from this class's stringDecrypt with key 124.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemMusicOneBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HlxSqAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HlxSqAppAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemData) {
        // Returns the row index, so each row has its own type even though all rows use one layout.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(final ViewBinding viewBinding, final HashMap<String, Object> itemData, final int position, final int viewType, final ArrayList<HashMap<String, Object>> data) {
        ItemMusicOneBinding _viewBinding = (ItemMusicOneBinding) viewBinding;

        /**
         * 列表子项绑定数据
         */

        _viewBinding.song.setText(String.valueOf(itemData.get(stringDecrypt("",124))));
        // Any number text is accepted, and rounding turns 1500.6 into 1501 ms since the epoch; a
        // missing key gives "null", and parseDouble then throws out of onBindView.
        java.util.Date _data = new Date(Math.round((Double.parseDouble(String.valueOf(itemData.get(stringDecrypt("",124)))))));
        // A new formatter is built on every bind and uses the default locale and time zone.
        SimpleDateFormat _sdf = new SimpleDateFormat(stringDecrypt("",124));
        _viewBinding.singer.setText(_sdf.format(_data));
    }

    // Decodes a hex-encoded, XOR-chained string
    public static String stringDecrypt(String input, int key) {
        try {
            int len = input.length() / 2;
            char[] inputArray = input.toCharArray();
            byte[] outputArray = new byte[len];
            for (int i = 0; i < len; i++) {
                outputArray[i] = (byte)
                        ((("").indexOf(inputArray[2 * i]) << 4) | ("").indexOf(inputArray[2 * i + 1]));
            }

            // Key 124 (0x7C) XOR 0x58 gives a chaining mask of 0x24 for every call made in this
            // class.
            key ^= 0x58;
            int seg = key;
            // Byte 0 is unmasked by 0x5A alone, so 0x5B becomes 0x01; every later byte then
            // depends on the one before it.
            byte old = (byte) (0x5a ^ outputArray[0]);
            outputArray[0] = old;
            for (int i = 1; i < len; i++) {
                old ^= outputArray[i] ^ seg;
                outputArray[i] = old;
            }
            // Failures are printed and produce an empty string, which would then be used as a map
            // key or pattern.
            return new String(outputArray, "" );
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
