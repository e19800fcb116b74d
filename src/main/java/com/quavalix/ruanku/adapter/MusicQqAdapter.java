/*
 * Binds ranked search-result rows with a name, a content line and a rank that starts at 1, and
 * turns a tap on a row's more button into a request for that row. The request address joins two
 * decoded parts, the row's 1-based number and the current text of the activity's search field. Its
 * result goes to a MusicDownloadCallback. Taps work only when the listener is a
 * MusicQqReplyListener whose parent holds the activity.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.AppHelpers;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.R;
import com.quavalix.ruanku.MusicQqActivity;
import com.quavalix.ruanku.MusicDownloadCallback;
import com.quavalix.ruanku.MusicQqSearchCallback;
import com.quavalix.ruanku.MusicQqReplyListener;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;
import com.quavalix.ruanku.databinding.ItemMusicBangListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.color.MaterialColors;

import util.StringCipher;

public class MusicQqAdapter extends BaseAdapter<HashMap<String,Object>> {
    /**
     * -1 stands for no selected row.
     */
    private int selected = -1;
    /**
     * It is stored as OnMoreClickListener but cast to MusicQqReplyListener when a row is tapped.
     */
    private OnMoreClickListener onMoreClickListener;

    public MusicQqAdapter(ArrayList<HashMap<String,Object>> array) {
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
        
        binding.name.setText(String.valueOf(_data.get(stringDecrypt("", 59))));
        binding.content.setText(String.valueOf(_data.get(stringDecrypt("", 59))));
        // Position 0 is shown as rank "1".
        binding.text.setText(String.valueOf(_position+(int)(1)));
        // Colors come from MaterialColors by that attribute id, with R.color.list_text as the
        // default value.
        binding.name.setTextColor(MaterialColors.getColor(context, 2130903343, R.color.list_text));
        binding.content.setTextColor(MaterialColors.getColor(context, 2130903343, R.color.list_text));
        
            // Rows bound before setOnMoreClickListener is called get no click handler until they
            // are bound again.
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
        // A repeated index does nothing; otherwise the previous and the new row are both notified,
        // starting from -1.
        if (this.selected != index) {
            int previousSelected = this.selected;
            this.selected = index;
            notifyItemChanged(previousSelected);
            notifyItemChanged(selected);
        }
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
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
            // Seed 59 (0x3B) gives key 0x43; the first byte is XORed only with 0x76.
            byte key = (byte) (seed ^ 0x78);
            byte prev = (byte) (result[0] ^ 0x76);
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
        // Any other listener type makes this cast throw ClassCastException.
        MusicQqSearchCallback holder = ((MusicQqReplyListener) onMoreClickListener).parent;
        MusicQqActivity activity = holder.activity;
        // The loading display starts, on the activity's context, before the request is built.
        StringCipher.showLoading(activity.context);
        
        // The search text is read when the tap happens, and row position 2 adds "3"; the callback
        // gets the holder, the row map and the constant 1.
        AppHelpers.get(MusicQqSearchCallback.decryptString("")+(_i+1)+MusicQqSearchCallback.decryptString("")+((ActivityMusicQqBinding)activity.binding).textInputEditText1.getText(),null,null).enqueue(new MusicDownloadCallback(holder,h,1));
    }
    /**
     * The bind-time lambda calls this static entry point, which forwards to the given adapter's
     * private handler.
     */
    public static void dispatchMoreClick(MusicQqAdapter adapter, HashMap h, int _i, View _v) {
        adapter.handleMoreClick(h,_i,_v);
    }
    
}
