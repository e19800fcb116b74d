/*
 * Shows a list of song-list maps in two layouts. When a charts list is given, position 0 is a
 * header row whose inner RecyclerView gets a second MusicSheetAdapter over the charts, and every
 * other position shows a cover, name and play count read from its map. The inner adapter is built
 * with null charts, so it never nests another header. Its taps go to KindCallbacks kind 11, with
 * this outer adapter wrapped in MusicAdapterHolder.
 */
package com.quavalix.music.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemMusicHeaderBinding;
import com.quavalix.ruanku.databinding.ItemMusicSonglistBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

/**
 * Song lists (or charts) with cover, name and play count. With charts given, position 0 is the
 * head: the charts in a row, a tapped one opening in the songs tab (kind 11).
 */
public class MusicSheetAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * Null means no header. Non-null turns position 0 into the header row, whatever the sheet map
     * at that position holds.
     */
    private final ArrayList<HashMap<String, Object>> charts;

    public MusicSheetAdapter(ArrayList<HashMap<String, Object>> sheets, ArrayList<HashMap<String, Object>> charts) {
        super(sheets);
        this.charts = charts;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Example: with charts set, position 0 gives type 1 (header) and position 1 gives 0. With
        // null charts, every position gives 0.
        return charts != null && position == 0 ? 1 : 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return viewType == 1 ? ItemMusicHeaderBinding.class : ItemMusicSonglistBinding.class;
    }

    @Override
    public void onBindView(ViewBinding view, HashMap<String, Object> sheet, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        if (viewType == 1) {
            // Each bind of the header builds a fresh inner adapter over the same charts list, so
            // the list's current contents show after the header is rebound.
            MusicSheetAdapter chartAdapter = new MusicSheetAdapter(charts, null);
            chartAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.KindCallbacks(11, new MusicAdapterHolder(this)));
            ((ItemMusicHeaderBinding) view).rv.setAdapter(chartAdapter);
            return;
        }
        ItemMusicSonglistBinding binding = (ItemMusicSonglistBinding) view;
        // Each text comes from String.valueOf on a map lookup, so a missing key shows the text
        // "null" rather than throwing.
        binding.name.setText(String.valueOf(sheet.get(StringCipher.decode(""))));
        binding.listencnt.setText(String.valueOf(sheet.get(StringCipher.decode(""))));
        Glide.with(context).load(String.valueOf(sheet.get(StringCipher.decode("")))).centerCrop().into(binding.image);
    }
}
