package com.quavalix.ruanku;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Titles the tabs of the search screen's pager: kind 0 for the web-sniffing mode, 1 music, 2
 * wallpapers, and any other value the app-search mode.
 */
public final class SearchItemListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final SearchActivity activity;

    public final int kind;

    public SearchItemListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab item, int position) {
        switch (kind) {
            case 0:
                SearchActivity.callSetFirstTabTitle(activity, item, position);
                break;

            case 1:
                SearchActivity.callSetSecondTabTitle(activity, item, position);
                break;

            case 2:
                SearchActivity.callSetThirdTabTitle(activity, item, position);
                break;

            default:
                SearchActivity.callSetFourthTabTitle(activity, item, position);
                break;
        }
    }
}
