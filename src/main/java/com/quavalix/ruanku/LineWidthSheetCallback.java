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

    public LineWidthSheetCallback(MainActivity primaryActivity, DialogInformBinding dialogInformBinding) {
        this.activity = primaryActivity;
        this.binding = dialogInformBinding;
    }

    @Override
    public final void onSlide(View view, float offset) {
        DialogInformBinding dialogInformBinding = this.binding;
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) dialogInformBinding.line.getLayoutParams();
        layoutParams.width = StringCipher.dpToPx(this.activity.context, (offset + 1) * 40.0f);
        // Setting the params again makes the view re-layout with the new width.
        dialogInformBinding.line.setLayoutParams(layoutParams);
    }

    @Override
    public final void onStateChanged(View view, int state) {
    }
}
