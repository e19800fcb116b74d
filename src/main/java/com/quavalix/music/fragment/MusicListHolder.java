package com.quavalix.music.fragment;

import androidx.fragment.app.Fragment;

/** The song-list tab without a head, for its list's tap listener (kind 13). */
public final class MusicListHolder {
    public final Fragment fragment;

    public MusicListHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
