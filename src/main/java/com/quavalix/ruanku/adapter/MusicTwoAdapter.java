/*
 * Binds rows showing a name, a bracketed list of strings and a cover image, with values read
 * through keys that stringDecrypt produces with seed 80. A Gson round trip turns the list value
 * into strings. Each position reports its own view type.
 */
package com.quavalix.ruanku.adapter;

import android.support.v4.media.AppHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemMusicTwoBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MusicTwoAdapter extends BaseAdapter<HashMap<String,Object>> {
    public MusicTwoAdapter(ArrayList<HashMap<String,Object>> array) {
        super(array);
    }

    @Override
    public int getItemViewType(int pos,HashMap<String,Object> data) {
        // The position is the type, so each row reports a distinct one.
        return (int)(pos);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parcnt, int viewtype) {
        // Every view type gets this same layout.
        return ItemMusicTwoBinding.class;
    }
    
    @Override
    public void onBindView(ViewBinding view, HashMap<String,Object> _data, int _position,int viewtype, ArrayList<HashMap<String,Object>> _datalist) {
        final ItemMusicTwoBinding binding = (ItemMusicTwoBinding) view;
        
        binding.name.setText(String.valueOf(_data.get(stringDecrypt("", 80))));
        // Writing the value to JSON and parsing it back gives an ArrayList<String>; a missing
        // value parses to null, and the next line then throws NullPointerException.
        ArrayList<String> list = new Gson().fromJson(new Gson().toJson(_data.get(stringDecrypt("", 80))),new TypeToken<ArrayList<String>>(){}.getType());
        // Arrays.toString renders the list ["a", "b"] as "[a, b]".
        binding.content.setText(Arrays.toString(list.toArray(new String[0])));
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is requested at its source
        // size, then center-cropped.
        AppHelpers.crossFade(Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("", 80)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(binding.image);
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
            // Seed 80 (0x50) gives key 0x08; the first byte is XORed only with 0x39.
            byte key = (byte) (seed ^ 0x58);
            byte prev = (byte) (result[0] ^ 0x39);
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
