package com.quavalix.music.fragment;

import androidx.fragment.app.Fragment;

/** The song-list tab with the charts head, for its list's tap listener (kind 12; the head is position 0). */
public final class MusicFragmentHolder {
    public final Fragment fragment;

    public MusicFragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
