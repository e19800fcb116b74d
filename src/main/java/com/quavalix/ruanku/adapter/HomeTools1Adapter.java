/*
 * Fills a single-image row: for each map row, a picture URL read from the map is loaded by Glide
 * into imageview1, centre-cropped at immediate priority and passed through AppHelpers.crossFade.
 * All rows share view type 0 and one binding class, and the map key comes from stringDecrypt with
 * key 103.
 */
package com.quavalix.ruanku.adapter;

import android.support.v4.media.AppHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemHomeTools1Binding;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeTools1Adapter extends BaseAdapter<HashMap<String, Object>> {
    public HomeTools1Adapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemData) {
        // One shared type lets every row use the single ItemHomeTools1Binding layout.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHomeTools1Binding.class;
    }

    @Override
    public void onBindView(final ViewBinding viewBinding, final HashMap<String, Object> itemData, final int position, final int viewType, final ArrayList<HashMap<String, Object>> data) {
        // This cast only works because onCreateView returns the same binding class; change both
        // together.
        ItemHomeTools1Binding _viewBinding = (ItemHomeTools1Binding) viewBinding;

        /**
         * 列表子项绑定数据
         */

        AppHelpers.crossFade(Glide.with(context).load(String.valueOf(itemData.get(stringDecrypt("",103)))).centerCrop().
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

            // Key 103 (0x67) XOR 0x23 gives a mask of 0x44.
            key ^= 0x23;
            int seg = key;
            // For example, an input byte 0x4B becomes 0x4B ^ 0x0A = 0x41.
            byte old = (byte) (0xa ^ outputArray[0]);
            outputArray[0] = old;
            for (int i = 1; i < len; i++) {
                // Each byte is XORed with the previous output and the mask, so one bad input pair
                // corrupts every later byte.
                old ^= outputArray[i] ^ seg;
                outputArray[i] = old;
            }
            // Failures are printed and produce an empty string instead of an exception.
            return new String(outputArray, "" );
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
