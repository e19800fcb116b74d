/*
 * Fills each app row with a name, a size line, a description and an icon held at 200 pixels, all
 * looked up in the row map by keys that stringDecrypt produces with seed 76. A label view, st,
 * gets its text and color on every bind but always stays hidden.
 */
package com.quavalix.ruanku.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemLoveAppListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LoveAppListAdapter extends BaseAdapter<HashMap<String,Object>> {
    public LoveAppListAdapter(ArrayList<HashMap<String,Object>> array) {
        super(array);
    }

    @Override
    public int getItemViewType(int pos,HashMap<String,Object> data) {
        // One layout serves every row, so the type is always 0.
        return 0;
    }

    @Override

    public Class<? extends ViewBinding> onCreateView(ViewGroup parcnt, int viewtype) {
        return ItemLoveAppListBinding.class;
    }
    
    @Override
    public void onBindView(ViewBinding view, HashMap<String,Object> _data, int _position,int viewtype, ArrayList<HashMap<String,Object>> _datalist) {
        final ItemLoveAppListBinding binding = (ItemLoveAppListBinding) view;
        
        // The name is the value's string form with every occurrence of one decoded substring
        // removed; a missing key shows as "null".
        binding.name.setText(String.valueOf(_data.get(stringDecrypt("", 76))).replace(stringDecrypt("", 76), ""));
        // These casts need the stored values to be CharSequence or null; any other type throws
        // ClassCastException during binding.
        binding.size.setText((CharSequence) _data.get(stringDecrypt("", 76)));
        binding.content.setText((CharSequence) _data.get(stringDecrypt("", 76)));
        // Icons are fit-centered, resized to 200 by 200 and shown without animation, and they stay
        // in both the disk cache and the memory cache.
        Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("", 76))))
        .apply(new com.bumptech.glide.request.RequestOptions()
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .override(200, 200))
        .into(binding.imageview1);
        // Visibility is set before the label, so st is hidden even though its label and
        // primary-color text are still filled in.
        binding.st.setVisibility(View.GONE);
        binding.st.setLabel(stringDecrypt("", 76));
        binding.st.setLabelColor(ContextCompat.getColor(context, R.color.colorPrimary));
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
            // Seed 76 (0x4C) gives key 0x20; the first byte is only XORed with 0x3c, and each
            // later byte with the previous decoded byte and the key.
            byte key = (byte) (seed ^ 0x6c);
            byte prev = (byte) (result[0] ^ 0x3c);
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
