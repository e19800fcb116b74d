package com.quavalix.ruanku;

import android.view.View;
import android.widget.TextView;

/**
 * One listener class serves all five drawer options. caseIndex picks the handler, and every
 * handler gets all five text views plus the clicked view.
 */
public final class DrawerPopupClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final TextView firstTextView;
    public final TextView fifthTextView;
    public final TextView fourthTextView;
    public final VideoParseActivity.CustomDrawerPopupView popupView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    /**
     * The text views must be passed in option order because the handlers receive them by position.
     */
    public DrawerPopupClickListener(VideoParseActivity.CustomDrawerPopupView customDrawerPopupView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, int i) {
        this.caseIndex = i;
        this.popupView = customDrawerPopupView;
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
                VideoParseActivity.CustomDrawerPopupView.onSpeedThreeQuarterClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 1:
                VideoParseActivity.CustomDrawerPopupView.onSpeedNormalClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 2:
                VideoParseActivity.CustomDrawerPopupView.onSpeedOneQuarterClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 3:
                VideoParseActivity.CustomDrawerPopupView.onSpeedOneHalfClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            // Any caseIndex outside 0 to 3, negatives included, goes to the fifth option.
            default:
                VideoParseActivity.CustomDrawerPopupView.onSpeedDoubleClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
        }
    }
}
