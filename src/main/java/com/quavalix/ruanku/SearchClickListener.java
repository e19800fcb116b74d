package com.quavalix.ruanku;

import android.view.View;

/**
 * Click handler for the search screen. Kind 0 closes the mode list, 1 opens it, and any other
 * value is the search button (search, or back).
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
                SearchActivity.onSwitchLayoutClick(activity, v);
                break;

            case 1:
                SearchActivity.onSwitchButtonClick(activity, v);
                break;

            default:
                SearchActivity.onSearchTextClick(activity, v);
                break;
        }
    }
}
