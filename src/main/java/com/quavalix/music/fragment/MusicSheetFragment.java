/*
 * Lists song lists in a three-column grid with pull-to-refresh. With withHead, a refresh sends two
 * requests: one for the lists and one for the charts. The lists reply puts an empty placeholder
 * map at index 0 for the header row. The charts reply refills the charts list and redraws only
 * position 0. Taps go to KindCallbacks: kind 12 with MusicFragmentHolder when there is a header,
 * kind 13 with MusicListHolder otherwise.
 */
package com.quavalix.music.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quavalix.music.adapter.MusicSheetAdapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentMusicListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

/**
 * Song lists in a grid; a tapped one opens in the songs tab. With a head (tab 1), the first row
 * holds the charts, and the lists come from another address than without (tab 2).
 */
public class MusicSheetFragment extends BaseFragment<FragmentMusicListBinding> {
    /**
     * Set at construction. It decides the header, the span lookup, the tap kind and whether the
     * charts request is sent.
     */
    private final boolean withHead;
    private final ArrayList<HashMap<String, Object>> sheets = new ArrayList<>();
    /**
     * The adapter keeps this same list object, and each bind of the header reads it afresh.
     */
    private final ArrayList<HashMap<String, Object>> charts = new ArrayList<>();
    private MusicSheetAdapter adapter;

    public MusicSheetFragment(boolean withHead) {
        this.withHead = withHead;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicListBinding binding, FragmentActivity activity) {
        adapter = new MusicSheetAdapter(sheets, withHead ? charts : null);
        adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.KindCallbacks(withHead ? 12 : 13,
                withHead ? new MusicFragmentHolder(this) : new MusicListHolder(this)));
        // Three columns. Each song list takes one cell, and only the header takes a whole row.
        GridLayoutManager grid = new GridLayoutManager(context, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with a header, position 0 fills the first row, and positions 1 to 3
                // share the next row.
                return withHead && position == 0 ? 3 : 1;
            }
        });
        binding.rv.setLayoutManager(grid);
        binding.rv.setAdapter(adapter);
        binding.srl.setEnableLoadMore(false);
        binding.srl.setOnRefreshListener(refresh -> load());
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void load() {
        // Both requests end the same refresh layout, so the first reply to arrive stops the
        // spinner.
        AppHelpers.get(StringCipher.decode(""), null, null).enqueue(new MusicListCallback(binding.srl, list -> {
            sheets.clear();
            if (withHead) {
                // The head row stands before the lists.
                sheets.add(new HashMap<>());
            }
            sheets.addAll(list);
            adapter.notifyDataSetChanged();
        }));
        if (withHead) {
            AppHelpers.get(StringCipher.decode(""), null, null).enqueue(new MusicListCallback(binding.srl, list -> {
                charts.clear();
                charts.addAll(list);
                // Only the header row is rebound, which rebuilds the inner charts adapter without
                // redrawing the song lists.
                adapter.notifyItemChanged(0);
            }));
        }
    }
}
