package com.quavalix.ruanku;

import android.view.View;
import android.widget.TextView;

/**
 * One listener class serves all five options of CustomDrawerPopupView1. caseIndex picks the
 * handler, and each handler gets every text view plus the clicked view.
 */
public final class DrawerPopup1ClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final TextView firstTextView;
    public final TextView fifthTextView;
    public final TextView fourthTextView;
    public final VideoParseActivity.CustomDrawerPopupView1 popupView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    /**
     * The text views must be passed in option order because the handlers receive them by position.
     */
    public DrawerPopup1ClickListener(VideoParseActivity.CustomDrawerPopupView1 customDrawerPopupView1, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, int i) {
        this.caseIndex = i;
        this.popupView = customDrawerPopupView1;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
        this.fourthTextView = textView4;
        this.fifthTextView = textView5;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                VideoParseActivity.CustomDrawerPopupView1.onScaleDefaultClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 1:
                VideoParseActivity.CustomDrawerPopupView1.onScaleFitClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 2:
                VideoParseActivity.CustomDrawerPopupView1.onScaleOriginalClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 3:
                VideoParseActivity.CustomDrawerPopupView1.onScaleMatchParentClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            // Any caseIndex outside 0 to 3, negatives included, goes to the fifth option.
            default:
                VideoParseActivity.CustomDrawerPopupView1.onScaleCenterCropClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
        }
    }
}
