/*
 * Shows each game map as one row of a single view type. The name goes into a text view, and the
 * image URL is loaded by Glide, center-cropped, into the image view. Both are read under keys that
 * GameRefreshCallback.decrypt supplies.
 */
package com.quavalix.ruanku.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemGameBinding;
import com.quavalix.ruanku.fragment.GameRefreshCallback;

import java.util.ArrayList;
import java.util.HashMap;

/** Games of a list page or a search: a cover and a name, under the keys the game pages are read into. */
public class GameAdapter extends BaseAdapter<HashMap<String, Object>> {
    public GameAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // One layout serves every item, so any recycled row can take any game.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemGameBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        ItemGameBinding holder = (ItemGameBinding) viewBinding;
        // A missing name key gives null, which String.valueOf turns into the text "null" rather
        // than throwing.
        holder.name.setText(String.valueOf(data.get(GameRefreshCallback.decrypt("311b181c"))));
        Glide.with(context).load(String.valueOf(data.get(GameRefreshCallback.decrypt("36101e")))).centerCrop().into(holder.image);
    }
}
