/*
 * Shows a list of maps by their "title" value in one of two row layouts, chosen once in the
 * constructor. A value of 0 gives the search-line row and any other value gives the episode row,
 * so every row of one adapter uses the same layout.
 */
package com.quavalix.movie.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemMovieEpisodeBinding;
import com.quavalix.ruanku.databinding.ItemMovieLineBinding;

import java.util.ArrayList;
import java.util.HashMap;

/** Named entries shown by their "title": search lines (viewType 0) or episodes (viewType 1). */
public class LineAdapter extends BaseAdapter<HashMap<String, Object>> {
    private final int viewType;

    public LineAdapter(ArrayList<HashMap<String, Object>> data, int viewType) {
        super(data);
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // The position and the item are ignored. The fixed type from the constructor reaches
        // onCreateView and onBindView as viewType.
        return viewType;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return viewType == 0 ? ItemMovieLineBinding.class : ItemMovieEpisodeBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        // A missing "title" shows as the text "null".
        String title = String.valueOf(data.get("title"));
        if (viewType == 0) {
            ((ItemMovieLineBinding) viewBinding).title.setText(title);
        } else {
            ((ItemMovieEpisodeBinding) viewBinding).title.setText(title);
        }
    }
}
