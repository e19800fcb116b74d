/*
 * Binds song maps to a single row layout with a cover, a name, a second text line and a "more"
 * button. A tap on that button is forwarded, with the row's song and position, to the ItemCallback
 * given through setOnMoreClickListener. Taps on the row itself are left to BaseAdapter's item
 * click listener.
 */
package com.quavalix.music.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavalix.ruanku.adapter.ItemCallback;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemMusicKwBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

/** The songs of the music hub: cover, name, singer, and the "more" (download) button. */
public class MusicSongAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * Must be set before any row's more button can be tapped, because the click calls it directly.
     */
    private ItemCallback onMoreClickListener;

    public MusicSongAdapter(ArrayList<HashMap<String, Object>> songs) {
        super(songs);
    }

    public void setOnMoreClickListener(ItemCallback listener) {
        onMoreClickListener = listener;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // There is only one view type, so onCreateView ignores viewType.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicKwBinding.class;
    }

    @Override
    public void onBindView(ViewBinding view, HashMap<String, Object> song, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemMusicKwBinding binding = (ItemMusicKwBinding) view;
        binding.name.setText(String.valueOf(song.get(StringCipher.decode(""))));
        binding.content.setText(String.valueOf(song.get(StringCipher.decode(""))));
        Glide.with(context).load(String.valueOf(song.get(StringCipher.decode("")))).centerCrop().into(binding.image);
        // The lambda captures the song and position of this bind, and a later rebind of the row
        // replaces it.
        binding.more.setOnClickListener(v -> onMoreClickListener.onItemAction(song, position));
    }
}
