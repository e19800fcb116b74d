package com.quavalix.ruanku.fragment;

import android.view.View;

/**
 * Click listener that forwards the click to a {@link ThreeFragment} handler chosen by index.
 */
public final class ThreeFragmentClickListener implements View.OnClickListener {
    public final int index;
    public final ThreeFragment fragment;

    public ThreeFragmentClickListener(ThreeFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        // Index 0 opens the download screen. Every other index, not just 1, runs the profile
        // install handler.
        switch (index) {
            case 0:
            ThreeFragment.callOpenDownActivity(fragment, view);
            break;
            default:
            ThreeFragment.callRunProfileInstall(fragment, view);
            break;
        }
    }
}
