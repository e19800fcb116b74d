/*
 * Binds an image-only tools row: each map row's picture URL, read under a key from stringDecrypt
 * with key 122, is loaded by Glide into imageview1 with centre crop and immediate priority through
 * AppHelpers.crossFade. One view type and one binding class serve all rows.
 */
package com.quavalix.ruanku.adapter;

import android.support.v4.media.AppHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemHomeToolsBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeToolsAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HomeToolsAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemData) {
        // All rows share type 0, so they can reuse each other's views.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHomeToolsBinding.class;
    }

    @Override
    public void onBindView(final ViewBinding viewBinding, final HashMap<String, Object> itemData, final int position, final int viewType, final ArrayList<HashMap<String, Object>> data) {
        // The load sets no size override, so Glide sizes the image to imageview1.
        ItemHomeToolsBinding _viewBinding = (ItemHomeToolsBinding) viewBinding;

        /**
         * 列表子项绑定数据
         */

        AppHelpers.crossFade(Glide.with(context).load(String.valueOf(itemData.get(stringDecrypt("",122)))).centerCrop().
        priority(Priority.IMMEDIATE)).into(_viewBinding.imageview1);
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

            // Key 122 (0x7A) XOR 21 (0x15) gives a mask of 0x6F.
            key ^= 21;
            int seg = key;
            // For example, an input byte 0x4D becomes 0x4D ^ 0x0C = 0x41.
            byte old = (byte) (0xc ^ outputArray[0]);
            outputArray[0] = old;
            for (int i = 1; i < len; i++) {
                // Previous output 0x41, input 0x2E and mask 0x6F give 0x41 ^ 0x2E ^ 0x6F = 0x00.
                old ^= outputArray[i] ^ seg;
                outputArray[i] = old;
            }
            // The charset is given by name, so an unknown name throws and lands in the catch,
            // which returns an empty string.
            return new String(outputArray, "" );
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
