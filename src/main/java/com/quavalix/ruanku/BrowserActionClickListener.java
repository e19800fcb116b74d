/*
 * Routes a view click to one of two static dispatch methods on VideoParseBrowserActivity, using an
 * index fixed when the listener is built.
 */
package com.quavalix.ruanku;

import android.view.View;

/**
 * caseIndex 0 runs the back action, and every other value hides the tip.
 */
public final class BrowserActionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final VideoParseBrowserActivity activity;

    public BrowserActionClickListener(VideoParseBrowserActivity videoParseBrowserActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = videoParseBrowserActivity;
    }

    @Override
    public final void onClick(View view) {
        // Negative indexes and anything above 0 take the default branch. The activity is passed
        // explicitly because both targets are static.
        switch (this.caseIndex) {
            case 0:
                VideoParseBrowserActivity.dispatchNavigationClick(this.activity, view);
                return;
            default:
                VideoParseBrowserActivity.dispatchHideTipClick(this.activity, view);
                return;
        }
    }
}
