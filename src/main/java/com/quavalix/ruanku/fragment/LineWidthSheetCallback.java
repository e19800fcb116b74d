/*
 * Ties the width of the line view in a music-play bottom sheet to how far the sheet is dragged,
 * converting a dp width to pixels with the owning loader's MusicOneFragment context.
 */
package com.quavalix.ruanku.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quavalix.ruanku.databinding.DialogMusicPlayBinding;

import util.StringCipher;

public final class LineWidthSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
  public final PlaybackLoader owner;
  public final DialogMusicPlayBinding binding;

  public LineWidthSheetCallback(PlaybackLoader playbackLoader, DialogMusicPlayBinding dialogMusicPlayBinding) {
    this.owner = playbackLoader;
    this.binding = dialogMusicPlayBinding;
  }

  @Override
  public final void onSlide(View view, float f) {
    DialogMusicPlayBinding dialogMusicPlayBinding = this.binding;
    ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) dialogMusicPlayBinding.line.getLayoutParams();
    // Slide offsets run from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the width goes
    // 0, 40 dp, 80 dp; the owner's host must be a MusicOneFragment or the cast fails.
    marginLayoutParams.width = StringCipher.dpToPx(((MusicOneFragment) this.owner.host).context, (f + 1.0f) * 40.0f);
    dialogMusicPlayBinding.line.setLayoutParams(marginLayoutParams);
  }

  @Override
  public final void onStateChanged(View view, int i) {
  }
}
