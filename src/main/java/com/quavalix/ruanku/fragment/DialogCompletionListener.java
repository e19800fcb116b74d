/*
 * Closes a bottom sheet when a media player finishes, or for any other kind hands the finished
 * player and the sheet to SniffAudioFragment.onPlayerCompletion.
 */
package com.quavalix.ruanku.fragment;

import android.media.MediaPlayer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogCompletionListener implements MediaPlayer.OnCompletionListener {
  public final int kind;
  public final BottomSheetDialog dialog;

  public DialogCompletionListener(BottomSheetDialog bottomSheetDialog, int i) {
    this.kind = i;
    this.dialog = bottomSheetDialog;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
    // Kinds 0 and 1 both just dismiss; every other value takes the default path.
    switch (this.kind) {
      case 0:
        this.dialog.dismiss();
        return;
      case 1:
        this.dialog.dismiss();
        return;
      default:
        SniffAudioFragment.onPlayerCompletion(this.dialog, mediaPlayer);
        return;
    }
  }
}
