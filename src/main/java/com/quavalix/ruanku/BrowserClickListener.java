/*
 * Routes a view click to a static BrowserActivity handler chosen by kind: 0 goes back, 1 hides the
 * switch layout, and any other value shows it.
 */
package com.quavalix.ruanku;

import android.view.View;

public final class BrowserClickListener implements View.OnClickListener {
    public final int kind;
    public final BrowserActivity activity;
    public BrowserClickListener(BrowserActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BrowserActivity.onBackClick(this.activity, view);
                return;
            }
            case 1: {
                BrowserActivity.hideSwitchLayout(this.activity, view);
                return;
            }
            // Kinds other than 0 and 1, including unexpected ones, all show the switch layout.
            default: {
                BrowserActivity.showSwitchLayout(this.activity, view);
                return;
            }
        }
    }
}
