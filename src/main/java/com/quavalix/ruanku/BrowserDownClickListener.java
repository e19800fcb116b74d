package com.quavalix.ruanku;

import android.view.View;

/**
 * Kind 0 goes back and 1 hides the switch layout. Any other value shows it, so unknown kinds fall
 * through to showing.
 */
public final class BrowserDownClickListener implements View.OnClickListener {
    public final int kind;
    public final BrowserDownActivity activity;
    public BrowserDownClickListener(BrowserDownActivity a, int kind) {
        this.kind = kind;
        this.activity = a;
    }
    @Override
    public final void onClick(View arg0) {
        switch (kind) {
            case 0: {
                BrowserDownActivity.onBackClick(this.activity, arg0);
                return;
            }
            case 1: {
                BrowserDownActivity.hideSwitchLayout(this.activity, arg0);
                return;
            }
            default: {
                BrowserDownActivity.showSwitchLayout(this.activity, arg0);
                return;
            }
        }
    }
}
