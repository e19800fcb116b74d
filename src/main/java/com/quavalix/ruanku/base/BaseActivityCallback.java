package com.quavalix.ruanku.base;

import android.view.View;

/** Item listener of a BaseAdapter, written with the position before the item. */
public interface BaseActivityCallback extends BaseAdapter.OnItemClickListener<Object> {
    void onItemClick(View view, int position, Object item);

    @Override
    default void onItemClick(View view, Object item, int position) {
        onItemClick(view, position, item);
    }
}
