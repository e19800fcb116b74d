/*
 * Dispatches a click to one of five static scale handlers on
 * VideoParseActivity.ScaleDrawerPopupView, chosen by the index given at construction.
 */
package com.quavalix.ruanku;

import android.view.View;
import android.widget.TextView;

/**
 * One listener class serves all five options of ScaleDrawerPopupView. caseIndex picks the
 * handler, and each handler gets every text view plus the clicked view.
 */
public final class DrawerPopup1ClickListener implements View.OnClickListener {
    public final int caseIndex;
    /**
     * Field order differs from constructor order, but assignment is by name, so each view keeps
     * its position from the constructor arguments.
     */
    public final TextView firstTextView;
    public final TextView fifthTextView;
    public final TextView fourthTextView;
    public final VideoParseActivity.ScaleDrawerPopupView popupView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    /**
     * The same five text views go to every handler whatever the index, so the chosen handler sees
     * all options along with the clicked view.
     */
    public DrawerPopup1ClickListener(VideoParseActivity.ScaleDrawerPopupView scalePopupView, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView, TextView fifthTextView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.popupView = scalePopupView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 3 select the default, 16:9, original and match-parent handlers, in that
        // order.
        switch (this.caseIndex) {
            case 0:
                // The handlers are static, so popupView is passed as their first argument.
                VideoParseActivity.ScaleDrawerPopupView.onScaleDefaultClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 1:
                VideoParseActivity.ScaleDrawerPopupView.onScale16To9Click(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 2:
                VideoParseActivity.ScaleDrawerPopupView.onScaleOriginalClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            case 3:
                VideoParseActivity.ScaleDrawerPopupView.onScaleMatchParentClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
            // Index 4 lands here. So does any other unmatched value such as -1 or 7, which
            // therefore also selects the center-crop handler.
            default:
                VideoParseActivity.ScaleDrawerPopupView.onScaleCenterCropClick(this.popupView, this.firstTextView, this.secondTextView, this.thirdTextView, this.fourthTextView, this.fifthTextView, view);
                return;
        }
    }
}
