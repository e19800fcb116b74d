/*
 * Binds movie-list maps to a single row layout with a title and a centre-cropped cover loaded by
 * Glide. MovieFragmentHolder creates it with the first page, and MovieAdapterHolder appends later
 * pages through addData.
 */
package com.quavalix.movie.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemMovieBinding;

import java.util.ArrayList;
import java.util.HashMap;

/** Titles of a movie list: cover and name. */
public class MovieAdapter extends BaseAdapter<HashMap<String, Object>> {
    public MovieAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMovieBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        ItemMovieBinding holder = (ItemMovieBinding) viewBinding;
        holder.title.setText(String.valueOf(data.get("title")));
        // String.valueOf makes a missing "cover" the text "null", and that text is what Glide is
        // asked to load.
        Glide.with(context).load(String.valueOf(data.get("cover"))).centerCrop().into(holder.image);
    }
}
