/*
 * Binds an app list: each row shows a name with one stringDecrypt substring removed, an icon
 * loaded from a URL made by prefixing a stringDecrypt base to a map value, and a status label
 * shown in red. All rows share view type 0 and one binding class. Keys, prefix and label all come
 * from stringDecrypt with key 81.
 */
package com.quavalix.ruanku.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemHomeAppListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class HomeAppListAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HomeAppListAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemData) {
        // With one shared type, a view bound for one row may be bound again for another, so
        // onBindView sets every field it touches on each call.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHomeAppListBinding.class;
    }

    @Override
    public void onBindView(final ViewBinding viewBinding, final HashMap<String, Object> itemData, final int position, final int viewType, final ArrayList<HashMap<String, Object>> data) {
        ItemHomeAppListBinding _viewBinding = (ItemHomeAppListBinding) viewBinding;

        /**
         * 列表子项绑定数据
         */

        _viewBinding.name.setText(String.valueOf(itemData.get(stringDecrypt("",81))).replace(stringDecrypt("",81),""));
        // The icon is fixed at 200×200 pixels with fitCenter and no animation;
        // DiskCacheStrategy.ALL keeps both source and transformed images on disk, and the memory
        // cache stays enabled.
        Glide.with(context).load(stringDecrypt("",81) + String.valueOf(itemData.get(stringDecrypt("",81)))).
        apply(new RequestOptions().fitCenter().dontAnimate().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                skipMemoryCache(false).
                override(200, 200)).into(_viewBinding.imageview1);
        // Set on every bind so a row never keeps a hidden state from an earlier one.
        _viewBinding.st.setVisibility(View.VISIBLE);
        _viewBinding.st.setText(String.valueOf(stringDecrypt("",81)));
        // context is the base adapter's field; ContextCompat resolves the colour resource on any
        // API level.
        _viewBinding.st.setTextColor(ContextCompat.getColor(context, R.color.red));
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

            // 'a' is 0x61, so key 81 (0x51) gives a mask of 0x30.
            key ^= 'a';
            int seg = key;
            // For example, 0x71 here becomes 0x40.
            byte old = (byte) (0x31 ^ outputArray[0]);
            outputArray[0] = old;
            for (int i = 1; i < len; i++) {
                // Continuing: previous byte 0x40, input 0x35, mask 0x30 gives 0x40 ^ 0x35 ^ 0x30 =
                // 0x45.
                old ^= outputArray[i] ^ seg;
                outputArray[i] = old;
            }
            return new String(outputArray, "" );
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
