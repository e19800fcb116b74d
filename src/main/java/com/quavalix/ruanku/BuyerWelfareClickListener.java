package com.quavalix.ruanku;

import android.view.View;

/**
 * Kind 0 closes the screen and 1 loads another image. Any other value saves the image, so unknown
 * kinds act as the save button.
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
                BuyerWelfareActivity.onCloseClick(this.activity, arg0);
                return;
            }
            case 1: {
                BuyerWelfareActivity.onRefreshClick(this.activity, arg0);
                return;
            }
            default: {
                BuyerWelfareActivity.onSaveClick(this.activity, arg0);
                return;
            }
        }
    }
}
