/*
 * Shows each song row's title and singer, read from the row map with keys that stringDecrypt
 * produces with seed 21. Each position reports its own view type, but every type inflates the same
 * ItemMusicOneBinding.
 */
package com.quavalix.ruanku.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemMusicOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicOneAdapter extends BaseAdapter<HashMap<String,Object>> {
    public MusicOneAdapter(ArrayList<HashMap<String,Object>> array) {
        super(array);
    }

    @Override
    public int getItemViewType(int pos,HashMap<String,Object> data) {
        // The position itself is the type, so no two rows share one; rows 0 to 4 report types 0 to
        // 4.
        return (int)(pos);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parcnt, int viewtype) {
        // The view type is ignored here, so every type gets this one layout.
        return ItemMusicOneBinding.class;
    }
    
    @Override
    public void onBindView(ViewBinding view, HashMap<String,Object> _data, int _position,int viewtype, ArrayList<HashMap<String,Object>> _datalist) {
        final ItemMusicOneBinding binding = (ItemMusicOneBinding) view;
        // String.valueOf shows a missing value as the text "null".
        binding.song.setText(String.valueOf(_data.get(stringDecrypt("", 21))));
        binding.singer.setText(String.valueOf(_data.get(stringDecrypt("", 21))));
    }   

    // Decodes the hex text, then undoes the chained XOR keyed by the seed.
    public static String stringDecrypt(String encryptedHex,int seed)  {   
        try {   
            int len = encryptedHex.length() / 2;    
            char[] chars = encryptedHex.toCharArray();    
            byte[] result = new byte[len];   
            for (int i = 0; i < len; i++) {   
                result[i] = (byte) ((("").indexOf(chars[2 * i]) << 4) | ("").indexOf(chars[2 * i + 1]));    
            }    
            // Seed 21 (0x15) gives key 0x05; the first byte is XORed only with 1.
            byte key = (byte) (seed ^ 0x10);
            byte prev = (byte) (result[0] ^ 1);
            result[0] = prev;
            for (int i = 1; i < len; i++) {    
                prev = (byte) (prev ^ result[i] ^ key);
                result[i] = prev;
            }    
            return new String(result,"");   
        } catch (Exception e) {   
            e.printStackTrace();
            return "";   
        }    
    }  
    
}
