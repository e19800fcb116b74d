package com.quavalix.ruanku;

import android.view.View;

/**
 * Click handler for the search screen. Kind 0 runs the search, 1 clears the input, and any other
 * value goes back.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public final int kind;

    public SearchClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                SearchActivity.onSearchClick(activity, v);
                break;

            case 1:
                SearchActivity.onClearClick(activity, v);
                break;

            default:
                SearchActivity.onBackClick(activity, v);
                break;
        }
    }
}
