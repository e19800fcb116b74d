/*
 * Stretches a line in a bottom-sheet dialog's layout as the sheet slides; state changes are
 * ignored.
 */
package com.quavalix.ruanku;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quavalix.ruanku.databinding.DialogTextBinding;

import util.StringCipher;

public final class LanzouSlideCallback extends BottomSheetBehavior.BottomSheetCallback {
   public final LanzouFolderActivity activity;
   public final DialogTextBinding binding;

   public LanzouSlideCallback(LanzouFolderActivity activity, DialogTextBinding binding) {
      this.activity = activity;
      this.binding = binding;
   }

   public final void onSlide(View bottomSheet, float slideOffset) {
      ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.binding.line.getLayoutParams();
      // The slide offset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the width
      // goes from 0 dp through 40 dp to 80 dp.
      layoutParams.width = StringCipher.dpToPx(this.activity.context, (slideOffset + 1.0F) * 40.0F);
      this.binding.line.setLayoutParams(layoutParams);
   }

   public final void onStateChanged(View bottomSheet, int newState) {
   }
}
