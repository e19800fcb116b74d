/*
 * Binds each row map to an item with a name label and an image, reading both through map keys that
 * come from stringDecrypt with seed 33. The label collapses when its value is empty, and Glide
 * loads the image into binding.image using the context inherited from BaseAdapter.
 */
package com.quavalix.ruanku.adapter;

import android.support.v4.media.AppHelpers;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemInformBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class InformListAdapter extends BaseAdapter<HashMap<String,Object>> {
    public InformListAdapter(ArrayList<HashMap<String,Object>> array) {
        super(array);
    }

    @Override
    public int getItemViewType(int pos,HashMap<String,Object> data) {
        // All rows share one layout, so the type is fixed at 0.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parcnt, int viewtype) {
        return ItemInformBinding.class;
    }
    
    @Override
    public void onBindView(ViewBinding view, HashMap<String,Object> _data, int _position,int viewtype, ArrayList<HashMap<String,Object>> _datalist) {
        final ItemInformBinding binding = (ItemInformBinding) view;
        
        // String.valueOf turns a missing key into the text "null", which is not empty, so only a
        // stored empty value hides the label.
        if (TextUtils.isEmpty(String.valueOf(_data.get(stringDecrypt("", 33))))) {
            binding.name.setVisibility(View.GONE);
        } else {
            binding.name.setVisibility(View.VISIBLE);
        }
        binding.name.setText(String.valueOf(_data.get(stringDecrypt("", 33))));
        // The Glide request is center-cropped and marked immediate priority, then passed through
        // AppHelpers.crossFade before into.
        AppHelpers.crossFade(Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("", 33)))).centerCrop().priority(Priority.IMMEDIATE)).into(binding.image);
    }   

    // Decodes the hex text, then undoes the chained XOR keyed by the seed.
    public static String stringDecrypt(String encryptedHex,int seed)  {   
        try {   
            int len = encryptedHex.length() / 2;    
            char[] chars = encryptedHex.toCharArray();    
            byte[] result = new byte[len];   
            for (int i = 0; i < len; i++) {   
                // Each pair of characters becomes one byte: the first character's index in the
                // lookup string is the high nibble and the second's is the low nibble; an odd last
                // character is dropped by the halved length.
                result[i] = (byte) ((("").indexOf(chars[2 * i]) << 4) | ("").indexOf(chars[2 * i + 1]));    
            }    
            // Seed 33 (0x21) gives key 0x0F, so raw bytes 0x10, 0x20 decode to 0x16 and then 0x16
            // ^ 0x20 ^ 0x0F = 0x39.
            byte key = (byte) (seed ^ 0x2e);
            byte prev = (byte) (result[0] ^ 6);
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
