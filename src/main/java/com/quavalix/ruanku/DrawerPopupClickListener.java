/*
 * Dispatches a click to one of five static playback-speed handlers on
 * VideoParseActivity.SpeedDrawerPopupView, chosen by the index given at construction. It mirrors
 * DrawerPopup1ClickListener, with speed handlers in place of scale ones.
 */
package com.quavalix.ruanku;

import android.view.View;
import android.widget.TextView;

public final class DrawerPopupClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final TextView firstTextView;
    public final TextView fifthTextView;
    public final TextView fourthTextView;
    public final VideoParseActivity.SpeedDrawerPopupView popupView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    /**
     * Every handler receives all five text views plus the clicked view whatever the index, so
     * caseIndex alone decides which handler runs.
     */
    public DrawerPopupClickListener(VideoParseActivity.SpeedDrawerPopupView speedPopupView, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView, TextView fifthTextView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.popupView = speedPopupView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 3 pick the three-quarter, normal, one-and-a-quarter and one-and-a-half
        // handlers, in that order.
        switch (this.caseIndex) {
            case 0:
                // popupView goes first because the handlers are static methods.
                VideoParseActivity.SpeedDrawerPopupView.onSpeedThreeQuarterClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 1:
                VideoParseActivity.SpeedDrawerPopupView.onSpeedNormalClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 2:
                VideoParseActivity.SpeedDrawerPopupView.onSpeedOneAndQuarterClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 3:
                VideoParseActivity.SpeedDrawerPopupView.onSpeedOneAndHalfClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            // Index 4 and any unmatched value, for example -1 or 9, reach the double-speed
            // handler.
            default:
                VideoParseActivity.SpeedDrawerPopupView.onSpeedDoubleClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
        }
    }
}
