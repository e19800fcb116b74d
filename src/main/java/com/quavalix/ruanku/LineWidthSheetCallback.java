/*
 * Resizes the inform dialog's line view in step with a bottom sheet being dragged; state changes
 * are ignored.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quavalix.ruanku.databinding.DialogInformBinding;

import util.StringCipher;

/**
 * Adjusts line width when dialog is sliding.
 */
public final class LineWidthSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final MainActivity activity;
    public final DialogInformBinding binding;

    public LineWidthSheetCallback(MainActivity activity, DialogInformBinding dialogInformBinding) {
        this.activity = activity;
        this.binding = dialogInformBinding;
    }

    @Override
    public final void onSlide(View view, float offset) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) this.binding.line.getLayoutParams();
        // BottomSheetBehavior reports offsets from -1 (hidden) to 1 (expanded), so offset+1 spans
        // 0 to 2 and the width runs from 0 to 80 dp; at offset 0 (collapsed) it is 40 dp.
        layoutParams.width = StringCipher.dpToPx(this.activity.context, (offset + 1) * 40.0f);
        // Assigning the params back makes the view pick up the new width.
        this.binding.line.setLayoutParams(layoutParams);
    }

    /**
     * Nothing happens here; the width is driven by the slide offset alone.
     */
    @Override
    public final void onStateChanged(View view, int newState) {
    }
}
