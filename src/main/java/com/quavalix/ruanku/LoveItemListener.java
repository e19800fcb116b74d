/*
 * Serves a LoveActivity list: one instance handles both pull-to-refresh and item clicks,
 * forwarding each to static methods on the activity. The type chosen at construction decides
 * whether a click goes to openAppDetails (0) or to showItemActions (any other value).
 */
package com.quavalix.ruanku;

import android.view.View;

import com.quavalix.ruanku.base.BaseActivityCallback;
import com.quavalix.ruanku.base.BaseListCallback;

import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class LoveItemListener implements BaseActivityCallback, BaseListCallback, OnRefreshListener {
    public final int type;
    public final LoveActivity activity;

    public LoveItemListener(LoveActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout holder) {
        // Refresh ignores type, so both variants refresh in the same way, with the layout passed
        // through to the activity.
        LoveActivity.refreshList(this.activity, holder);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        switch (this.type) {
            case 0:
                // The item must be a HashMap; any other object fails the cast here.
                LoveActivity.openAppDetails(this.activity, view, (HashMap) item, position);
                return;
            default:
                LoveActivity.showItemActions(this.activity, view, (HashMap) item, position);
                return;
        }
    }
}
