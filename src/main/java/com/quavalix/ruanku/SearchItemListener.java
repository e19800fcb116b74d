package com.quavalix.ruanku;

import adapter.ContentListener;
import adapter.ItemInfo;

/**
 * Adapter item callback for the search list. Kind 0 handles a click, 1 a long click, 2 a delete,
 * and any other value opens the item.
 */
public final class SearchItemListener implements ContentListener {
    public final SearchActivity activity;

    public final int kind;

    public SearchItemListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContentItem(ItemInfo item, int position) {
        switch (kind) {
            case 0:
                SearchActivity.onItemClick(activity, item, position);
                break;

            case 1:
                SearchActivity.onItemLongClick(activity, item, position);
                break;

            case 2:
                SearchActivity.onItemDelete(activity, item, position);
                break;

            default:
                SearchActivity.onItemOpen(activity, item, position);
                break;
        }
    }
}
