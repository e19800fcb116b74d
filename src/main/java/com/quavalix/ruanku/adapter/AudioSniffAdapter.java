/*
 * Binds rows, each a map of values, to ItemAudioSniffBinding views. The name shows a file name
 * guessed by URLUtil from one map value. The content shows another value, parsed as a number,
 * rounded and formatted as a size. The map keys and the text replacement are produced at bind time
 * by stringDecrypt.
 */
package com.quavalix.ruanku.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemAudioSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String, Object>> {
    public AudioSniffAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    /**
     * Reads the input as character pairs and maps each pair to one byte through a lookup string,
     * then undoes a chained XOR; with key 7 the per-byte key is 7 ^ 72 = 79. Any exception,
     * including the one empty input raises at bts[0], prints a trace and yields an empty string.
     */
    public static String stringDecrypt(String strArg,int key){try {
    int len = strArg.length() / 2;
    char[] stringToDec = strArg.toCharArray();
    byte[] bts = new byte[len];
    for (int i = 0; i < len; i++) {
        bts[i] = (byte) ("".indexOf(stringToDec[(i * 2) + 1]) | ("".indexOf(stringToDec[i * 2]) << 4));
    }
    byte Keybyte = (byte) (key ^ 72);
    bts[0] = (byte) (bts[0] ^ 121);
    // each byte is chained to the previously decoded one
    for (int i2 = 1; i2 < len; i2++) {
        bts[i2] = (byte) ((bts[i2 - 1] ^ bts[i2]) ^ Keybyte);
    }
    return new String(bts, "");
} catch (Exception e) {
    e.printStackTrace();
    return "";
}
}

    @Override
    public int getItemViewType(int position,HashMap<String, Object> _data) {
        // Every position gets its own view type, while onCreateView returns the same binding class
        // whatever the type.
        return position;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup _viewGroup,int _viewType) {
        return ItemAudioSniffBinding.class;
    }

    @Override
    public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position,int _viewType,ArrayList<HashMap<String, Object>> _list) {
        ItemAudioSniffBinding binding = ((ItemAudioSniffBinding)_viewBinding);
        binding.name.setText(URLUtil.guessFileName(String.valueOf(_data.get(stringDecrypt("",7))), null, null));
        // Math.round turns the parsed double into a long for formatSize, and a value that does not
        // parse throws NumberFormatException here.
        binding.content.setText(StringCipher.formatSize(Math.round(Double.parseDouble(String.valueOf(_data.get(stringDecrypt("",7))).replace(stringDecrypt("",7), stringDecrypt("",7))))));
    }
}
