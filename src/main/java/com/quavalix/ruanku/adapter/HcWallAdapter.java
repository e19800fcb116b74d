/*
 * Binds each wallpaper map to an ItemWallTwoBinding by loading, with Glide and center-cropped, the
 * URL stored under the key that HcWallFragment.stringDecrypt gives.
 */
package com.quavalix.ruanku.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemWallTwoBinding;
import com.quavalix.ruanku.fragment.HcWallFragment;

import java.util.ArrayList;
import java.util.HashMap;

/** Wallpapers that HcWallFragment reads from its category page, one image each. */
public class HcWallAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HcWallAdapter(ArrayList<HashMap<String, Object>> dataList) {
        super(dataList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Each position is its own view type, so RecyclerView reuses a view only for the same
        // position, and onCreateView inflates the same binding for every one.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemWallTwoBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        Glide.with(context).load(String.valueOf(item.get(HcWallFragment.stringDecrypt("", 113)))).centerCrop().into(((ItemWallTwoBinding) binding).image);
    }
}
