/*
 * Lists entries whose maps already hold a ready Drawable and a label, so binding just sets the
 * text and the image, with no loading step. Every row uses view type 0 and one binding class. Both
 * map keys come from stringDecrypt with key 44.
 */
package com.quavalix.ruanku.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemIconListBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class IconListAdapter extends BaseAdapter<HashMap<String, Object>> {
    public IconListAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemData) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemIconListBinding.class;
    }

    @Override
    public void onBindView(final ViewBinding viewBinding, final HashMap<String, Object> itemData, final int position, final int viewType, final ArrayList<HashMap<String, Object>> data) {
        ItemIconListBinding _viewBinding = (ItemIconListBinding) viewBinding;

        /**
         * 列表子项绑定数据
         */

        _viewBinding.name.setText(String.valueOf(itemData.get(stringDecrypt("",44))));
        // The value is cast, so it must be a Drawable or null: null clears the image, and any
        // other type throws ClassCastException.
        _viewBinding.imageview1.setImageDrawable((Drawable) itemData.get(stringDecrypt("",44)));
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

            // ')' is 0x29, so key 44 (0x2C) gives a mask of 0x05.
            key ^= ')';
            int seg = key;
            // For example, 0x5F here becomes 0x5F ^ 0x1E = 0x41.
            byte old = (byte) (0x1e ^ outputArray[0]);
            outputArray[0] = old;
            for (int i = 1; i < len; i++) {
                // Previous output 0x41, input 0x20 and mask 0x05 give 0x64.
                old ^= outputArray[i] ^ seg;
                outputArray[i] = old;
            }
            // Any exception is printed and yields an empty string.
            return new String(outputArray, "" );
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
