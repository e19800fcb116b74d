/*
 * Clears a host's playing flag while the user drags a seek slider and, on release, seeks the
 * MediaPlayer to the slider value before setting the flag again. Kinds 0 and 1 reach their
 * fragment through a PlaybackLoader's host; any other kind uses the target as a SniffAudioFragment
 * directly.
 */
package com.quavalix.ruanku.fragment;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

public final class SliderTouchListener implements Slider.OnSliderTouchListener {
  public final int kind;
  public final Object target;
  public final MediaPlayer player;

  public SliderTouchListener(Object obj, MediaPlayer mediaPlayer, int i) {
    this.kind = i;
    this.target = obj;
    this.player = mediaPlayer;
  }

  @Override
  public final void onStartTrackingTouch(@NonNull Slider slider) {
    switch (this.kind) {
      case 0:
        MusicOneFragment.setReady((MusicOneFragment) ((PlaybackLoader) this.target).host, false);
        return;
      case 1:
        MusicTwoFragment.setReady(((MusicTwoFragmentHolder) ((PlaybackLoader) this.target).host).fragment, false);
        return;
      default:
        SniffAudioFragment.setPlaying((SniffAudioFragment) this.target, false);
        return;
    }
  }

  @Override
  public final void onStopTrackingTouch(@NonNull Slider slider) {
    switch (this.kind) {
      case 0:
        // getValue is a float cut toward zero, so 12345.7 seeks to 12345 ms; the seek is issued
        // before the flag comes back on.
        this.player.seekTo((int) slider.getValue());
        MusicOneFragment.setReady((MusicOneFragment) ((PlaybackLoader) this.target).host, true);
        return;
      case 1:
        this.player.seekTo((int) slider.getValue());
        MusicTwoFragment.setReady(((MusicTwoFragmentHolder) ((PlaybackLoader) this.target).host).fragment, true);
        return;
      default:
        this.player.seekTo((int) slider.getValue());
        SniffAudioFragment.setPlaying((SniffAudioFragment) this.target, true);
        return;
    }
  }
}
