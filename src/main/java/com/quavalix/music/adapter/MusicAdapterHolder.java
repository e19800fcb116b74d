package com.quavalix.music.adapter;

import com.quavalix.ruanku.base.BaseAdapter;

/** The song-list adapter whose head holds the charts, for the charts' tap listener (kind 11). */
public final class MusicAdapterHolder {
    public final BaseAdapter<?> adapter;

    public MusicAdapterHolder(BaseAdapter<?> adapter) {
        this.adapter = adapter;
    }
}
