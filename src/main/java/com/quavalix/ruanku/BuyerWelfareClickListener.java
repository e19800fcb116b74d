package com.quavalix.ruanku;

import android.view.View;

/**
 * Kind 0 goes back and 1 copies. Any other value triggers receive, so unknown kinds act as the
 * receive button.
 */
public final class BuyerWelfareClickListener implements View.OnClickListener {
    public final int kind;
    public final BuyerWelfareActivity activity;
    public BuyerWelfareClickListener(BuyerWelfareActivity a, int kind) {
        this.kind = kind;
        this.activity = a;
    }
    @Override
    public final void onClick(View arg0) {
        switch (kind) {
            case 0: {
                BuyerWelfareActivity.onBackClick(this.activity, arg0);
                return;
            }
            case 1: {
                BuyerWelfareActivity.onCopyClick(this.activity, arg0);
                return;
            }
            default: {
                BuyerWelfareActivity.onReceiveClick(this.activity, arg0);
                return;
            }
        }
    }
}
