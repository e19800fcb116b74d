package com.quavalix.ruanku.fragment;

import android.view.View;

/**
 * Click listener that forwards the click to a {@link TwoFragment} handler chosen by index.
 */
public final class TwoFragmentClickListener implements View.OnClickListener {
    public final int index;
    public final TwoFragment fragment;

    public TwoFragmentClickListener(TwoFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        // Index 0 opens downloads. Any other index, including negative or out-of-range values,
        // falls through to search.
        switch (index) {
            case 0:
            TwoFragment.openDownloads(fragment, view);
            break;
            default:
            TwoFragment.openSearch(fragment, view);
            break;
        }
    }
}
