package com.quavalix.ruanku;

import android.view.View;

/**
 * Kind 0 goes back and 1 hides the switch layout. Any other value shows the layout, so an unknown
 * kind still does something.
 */
public final class BrowserClickListener implements View.OnClickListener {
    public final int kind;
    public final BrowserActivity activity;
    public BrowserClickListener(BrowserActivity a, int kind) {
        this.kind = kind;
        this.activity = a;
    }
    @Override
    public final void onClick(View arg0) {
        switch (kind) {
            case 0: {
                BrowserActivity.onBackClick(this.activity, arg0);
                return;
            }
            case 1: {
                BrowserActivity.hideSwitchLayout(this.activity, arg0);
                return;
            }
            default: {
                BrowserActivity.showSwitchLayout(this.activity, arg0);
                return;
            }
        }
    }
}
