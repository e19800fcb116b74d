/*
 * Binds search-result maps to one row layout, showing "vod_name" as the title, "vod_remarks" as
 * the second line and "vod_pic" as a centre-cropped cover. MovieSearchHolder builds it from the
 * reply's "list" array.
 */
package com.quavalix.movie.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemMovieSearchBinding;

import java.util.ArrayList;
import java.util.HashMap;

/** Results of a movie search: cover, name and state. */
public class MovieSearchAdapter extends BaseAdapter<HashMap<String, Object>> {
    public MovieSearchAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // There is only one layout, so every position reports type 0.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMovieSearchBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        ItemMovieSearchBinding holder = (ItemMovieSearchBinding) viewBinding;
        // These keys differ from MovieAdapter's "title" and "cover". Any missing key shows, or is
        // loaded, as the text "null".
        holder.title.setText(String.valueOf(data.get("vod_name")));
        holder.content.setText(String.valueOf(data.get("vod_remarks")));
        Glide.with(context).load(String.valueOf(data.get("vod_pic"))).centerCrop().into(holder.image);
    }
}
