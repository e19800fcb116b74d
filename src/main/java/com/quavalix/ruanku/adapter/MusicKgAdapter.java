/*
 * Binds ranked song rows showing a name, a content line and a rank that starts at 1, and passes
 * taps on a row's more button to an ItemCallback. A selected index starts at -1, and setSelection
 * refreshes only the old and the new row. The callback must be set before rows are bound, because
 * onBindView attaches the click handler only when a callback already exists.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.R;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemMusicBangListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.color.MaterialColors;

public class MusicKgAdapter extends BaseAdapter<HashMap<String,Object>> {
    /**
     * -1 stands for no selected row.
     */
    private int selected = -1;
    /**
     * handleMoreClick reads this field when a tap happens, not when the row is bound.
     */
    private ItemCallback onMoreClickListener;

    public MusicKgAdapter(ArrayList<HashMap<String,Object>> array) {
        super(array);
    }

    @Override
    public int getItemViewType(int pos,HashMap<String,Object> data) {
        return 0;
    }

    public int getSelection() {
        return selected;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parcnt, int viewtype) {
        return ItemMusicBangListBinding.class;
    }
    
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding view, HashMap<String,Object> _data, final int _position,int viewtype, ArrayList<HashMap<String,Object>> _datalist) {
        final ItemMusicBangListBinding binding = (ItemMusicBangListBinding) view;
        
        binding.name.setText(String.valueOf(_data.get(stringDecrypt("", 57))));
        binding.content.setText(String.valueOf(_data.get(stringDecrypt("", 57))));
        // Position 0 is shown as rank "1", position 9 as "10".
        binding.text.setText(String.valueOf(_position+(int)(1)));
        // Both texts take a color that MaterialColors resolves from the theme by that attribute
        // id, with R.color.list_text as the default value.
        binding.name.setTextColor(MaterialColors.getColor(context, 2130903343, R.color.list_text));
        binding.content.setTextColor(MaterialColors.getColor(context, 2130903343, R.color.list_text));
        // Rows bound while no callback is set get no click handler until they are bound again.
        if (onMoreClickListener != null) {
            binding.more.setOnClickListener(v -> dispatchMoreClick(this, _data, _position, v));
        }
    }   
    
    /**
     * 设置选中项
     * @param index 选中项的位置
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int index) {
        // The same index is ignored; otherwise the old and new rows are both notified, and on the
        // first call the old value passed is -1.
        if (this.selected != index) {
            int previousSelected = this.selected;
            this.selected = index;
            notifyItemChanged(previousSelected);
            notifyItemChanged(selected);
        }
    }

    public void setOnMoreClickListener(ItemCallback onMoreClickListener) {
      this.onMoreClickListener = onMoreClickListener;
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
            // Seed 57 (0x39) gives key 0x43; the first byte is XORed only with 0x54.
            byte key = (byte) (seed ^ 0x7a);
            byte prev = (byte) (result[0] ^ 0x54);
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
    private void handleMoreClick(HashMap h,int _i,View _v) {
        // The callback receives the row map and its 0-based position.
        this.onMoreClickListener
                .onItemAction(h,_i);
    }
    /**
     * The bind-time lambda calls this static entry point, which forwards to the given adapter's
     * private handler.
     */
    public static void dispatchMoreClick(MusicKgAdapter adapter, HashMap h, int _i, View _v) {
        adapter.handleMoreClick(h,_i,_v);
    }
    
}
