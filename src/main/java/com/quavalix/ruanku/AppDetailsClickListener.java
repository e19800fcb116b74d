/*
 * Sends a click to one of three AppDetailsActivity handlers, chosen by the integer fixed at
 * construction, and passes along the stored activity and the clicked view.
 */
package com.quavalix.ruanku;

import android.view.View;

public final class AppDetailsClickListener implements View.OnClickListener {
    public final AppDetailsActivity activity;
    public final int action;

    public AppDetailsClickListener(AppDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched exactly; any other value, negatives included, falls through to
        // the download handler.
        switch (this.action) {
            case 0:
                AppDetailsActivity.onShareClick(this.activity, view);
                return;
            case 1:
                AppDetailsActivity.onBackClick(this.activity, view);
                return;
            default:
                AppDetailsActivity.onDownloadClick(this.activity, view);
                return;
        }
    }
}
