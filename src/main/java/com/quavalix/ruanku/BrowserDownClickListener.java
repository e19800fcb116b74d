/*
 * Routes a view click to a static BrowserDownActivity handler chosen by kind: 0 goes back, 1 hides
 * the switch layout, and any other value shows it.
 */
package com.quavalix.ruanku;

import android.view.View;

public final class BrowserDownClickListener implements View.OnClickListener {
    public final int kind;
    public final BrowserDownActivity activity;
    public BrowserDownClickListener(BrowserDownActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BrowserDownActivity.onBackClick(this.activity, view);
                return;
            }
            case 1: {
                BrowserDownActivity.hideSwitchLayout(this.activity, view);
                return;
            }
            // Kinds other than 0 and 1, including unexpected ones, all show the switch layout.
            default: {
                BrowserDownActivity.showSwitchLayout(this.activity, view);
                return;
            }
        }
    }
}
