/*
 * Forwards list item clicks to AppDetailsActivity: caseId 0 goes to the banner handler, any other
 * value to the app-item handler.
 */
package com.quavalix.ruanku;

import android.view.View;

import com.quavalix.ruanku.base.BaseActivityCallback;

import java.util.HashMap;

public final class AppDetailsItemListener implements BaseActivityCallback {
    public final int caseId;
    public final AppDetailsActivity activity;

    public AppDetailsItemListener(AppDetailsActivity appDetailsActivity, int caseId) {
        this.caseId = caseId;
        this.activity = appDetailsActivity;
    }

    @Override
    public final void onItemClick(View view, int position, Object item) {
        switch (this.caseId) {
            case 0:
                AppDetailsActivity.onBannerItemClick(this.activity, view, (HashMap) item, position);
                return;
            default:
                AppDetailsActivity.onAppItemClick(this.activity, view, (HashMap) item, position);
                return;
        }
    }
}
