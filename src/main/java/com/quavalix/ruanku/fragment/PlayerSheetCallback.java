/*
 * Ties the player sheet's drag to the width of its handle line, using the fragment's context for
 * the size. State changes are ignored.
 */
package com.quavalix.ruanku.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quavalix.ruanku.databinding.DialogMusicPlayBinding;

import util.StringCipher;

/** Widens the handle line of SniffAudioFragment's player sheet as the sheet is dragged up. */
public final class PlayerSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final SniffAudioFragment fragment;
    public final DialogMusicPlayBinding binding;

    public PlayerSheetCallback(SniffAudioFragment fragment, DialogMusicPlayBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onSlide(@NonNull View view, float offset) {
        ViewGroup.LayoutParams params = binding.line.getLayoutParams();
        // BottomSheetBehavior reports an offset from -1 (hidden) through 0 (collapsed) to 1
        // (expanded), so the value goes from 0 through 40 to 80 before StringCipher.dpToPx is
        // applied.
        params.width = StringCipher.dpToPx(fragment.context, (offset + 1.0f) * 40.0f);
        // Setting the params back is what makes the line lay out again with its new width.
        binding.line.setLayoutParams(params);
    }

    @Override
    public void onStateChanged(@NonNull View view, int state) {
    }
}
