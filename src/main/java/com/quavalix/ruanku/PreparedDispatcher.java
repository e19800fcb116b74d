/*
 * Handles a MediaPlayer becoming ready by starting playback and wiring the screen that asked for
 * the track. The three activity branches dismiss the shared loading dialog, animate the bottom bar
 * into view, size the progress bar to the track and post the activity's progress runnable, which
 * CompletionDispatcher removes when the track ends. The two fragment branches instead size a
 * slider, attach a label formatter and a touch listener, and post the fragment's runnable. Any
 * other selector hands the player to SniffAudioFragment.
 */
package com.quavalix.ruanku;

import android.media.MediaPlayer;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.quavalix.ruanku.fragment.MusicOneFragment;
import com.quavalix.ruanku.fragment.MusicTwoFragment;
import com.quavalix.ruanku.fragment.MusicTwoFragmentHolder;
import com.quavalix.ruanku.fragment.PlaybackLoader;
import com.quavalix.ruanku.fragment.SliderTouchListener;
import com.quavalix.ruanku.fragment.SniffAudioFragment;

import util.StringCipher;

/**
 * One listener shared by several screens. The selector picks the branch, and target must match it
 * or the cast throws ClassCastException: 0 takes MusicInfoCallback, 1 MusicQqDetailCallback, 2
 * MusicWyySongCallback, 3 and 4 PlaybackLoader, and every other value SniffAudioFragment.
 */
public final class PreparedDispatcher implements MediaPlayer.OnPreparedListener {
    /**
     * Fixed at construction. Together with target, it decides which screen onPrepared updates.
     */
    public final int selector;
    public final Object target;

    public PreparedDispatcher(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }
    // Starts playback and updates the screen that belongs to the selected target.
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (selector){
            case 0 : {
                MusicInfoCallback musicInfoCallback = (MusicInfoCallback) target;
                // This pairs with MusicInfoCallback.onFailure, so the shared loading dialog closes
                // on either outcome.
                StringCipher.loadingDialog.dismiss();
                MusicKgPlaylistCallback kgPlaylistCallback = musicInfoCallback.playlistCallback;
                // Starting the delayed transition before the icon and bar changes lets those
                // layout changes animate together.
                androidx.transition.TransitionManager.beginDelayedTransition(kgPlaylistCallback.activity.binding.bottom, new androidx.transition.AutoTransition());
                MusicKgActivity musicKgActivity = kgPlaylistCallback.activity;
                musicKgActivity.binding.play.setImageResource(R.drawable.ic_baseline_pause_24);
                mediaPlayer.start();
                // getDuration returns milliseconds, or -1 when no duration is available, and that
                // value becomes the bar's maximum.
                musicKgActivity.binding.progressBar.setMax(mediaPlayer.getDuration());
                musicKgActivity.binding.progressBar.setProgress(0);
                ((HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) musicKgActivity.binding.bottom.getLayoutParams()).getBehavior()).slideUp(musicKgActivity.binding.bottom, true);
                MusicKgActivity.getHandler(musicKgActivity).post(MusicKgActivity.getRunnable(musicKgActivity));
                // The play card's click handler gets the prepared player. Selectors 4, 6 and 8
                // mark the Kg, Qq and Wyy screens for ViewClickDispatcher.
                musicKgActivity.binding.playCard.setOnClickListener(new ViewClickDispatcher(4,musicInfoCallback,mediaPlayer));
                break;
            }

            case 1 : {
                MusicQqDetailCallback musicQqDetailCallback = (MusicQqDetailCallback) target;
                StringCipher.loadingDialog.dismiss();
                MusicQqSearchCallback musicQqPlayerHolder = musicQqDetailCallback.parent;
                androidx.transition.TransitionManager.beginDelayedTransition(musicQqPlayerHolder.activity.binding.bottom, new androidx.transition.AutoTransition());
                MusicQqActivity musicQqActivity = musicQqPlayerHolder.activity;
                musicQqActivity.binding.play.setImageResource(R.drawable.ic_baseline_pause_24);
                mediaPlayer.start();
                musicQqActivity.binding.progressBar.setMax(mediaPlayer.getDuration());
                musicQqActivity.binding.progressBar.setProgress(0);
                ((HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) musicQqActivity.binding.bottom.getLayoutParams()).getBehavior()).slideUp(musicQqActivity.binding.bottom, true);
                MusicQqActivity.getHandler(musicQqActivity).post(MusicQqActivity.getRunnable(musicQqActivity));
                musicQqActivity.binding.playCard.setOnClickListener(new ViewClickDispatcher(6,musicQqDetailCallback,mediaPlayer));
                break;

            }
            case 2 : {
                MusicWyySongCallback musicWyyPlaybackHolder = (MusicWyySongCallback) target;
                StringCipher.loadingDialog.dismiss();
                MusicWyySearchCallback musicWyyHolder = musicWyyPlaybackHolder.holder;
                androidx.transition.TransitionManager.beginDelayedTransition(musicWyyHolder.activity.binding.bottom, new androidx.transition.AutoTransition());
                MusicWyyActivity musicWyyActivity = musicWyyHolder.activity;
                musicWyyActivity.binding.play.setImageResource(R.drawable.ic_baseline_pause_24);
                mediaPlayer.start();
                musicWyyActivity.binding.progressBar.setMax(mediaPlayer.getDuration());
                musicWyyActivity.binding.progressBar.setProgress(0);
                ((HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) musicWyyActivity.binding.bottom.getLayoutParams()).getBehavior()).slideUp(musicWyyActivity.binding.bottom, true);
                MusicWyyActivity.getHandler(musicWyyActivity).post(MusicWyyActivity.getRunnable(musicWyyActivity));
                musicWyyActivity.binding.playCard.setOnClickListener(new ViewClickDispatcher(8,musicWyyPlaybackHolder,mediaPlayer));
                break;

            }
            // The fragment branches leave the loading dialog and the bottom bar alone, and they
            // start playback before reading the duration.
            case 3 : {
                PlaybackLoader playbackLoader = (PlaybackLoader) target;
                mediaPlayer.start();
                // Case 3 needs the loader's host to be a MusicOneFragment. Case 4 needs a
                // MusicTwoFragmentHolder whose fragment owns the slider.
                MusicOneFragment musicOneFragment = (MusicOneFragment) playbackLoader.host;
                // The slider range runs from its start value to the track length in milliseconds,
                // and the thumb goes back to 0 for the new track.
                MusicOneFragment.getSeekBar(musicOneFragment).setValueTo(mediaPlayer.getDuration());
                MusicOneFragment.getSeekBar(musicOneFragment).setValue(0);
                MusicOneFragment.getSeekBar(musicOneFragment).setLabelFormatter(new androidx.constraintlayout.core.state.KindCallbacks(27,playbackLoader));
                // The listener is added rather than replaced, so each prepare on this slider
                // registers one more. The last argument is 0 here and 1 in case 4.
                MusicOneFragment.getSeekBar(musicOneFragment).addOnSliderTouchListener(new SliderTouchListener(playbackLoader,mediaPlayer,0));
                MusicOneFragment.getHandler(musicOneFragment).post(MusicOneFragment.getRunnable(musicOneFragment));
                break;
            }
            case 4 : {
                PlaybackLoader playbackLoader = (PlaybackLoader) target;
                mediaPlayer.start();
                MusicTwoFragmentHolder musicTwoFragmentHolder = (MusicTwoFragmentHolder) playbackLoader.host;
                MusicTwoFragment.getSeekBar(musicTwoFragmentHolder.fragment).setValueTo(mediaPlayer.getDuration());
                MusicTwoFragment.getSeekBar(musicTwoFragmentHolder.fragment).setValue(0);
                // KindCallbacks gets selector 29 here and 27 in case 3, with the same kind of
                // loader as target.
                MusicTwoFragment.getSeekBar(musicTwoFragmentHolder.fragment).setLabelFormatter(new androidx.constraintlayout.core.state.KindCallbacks(29,playbackLoader));
                MusicTwoFragment.getSeekBar(musicTwoFragmentHolder.fragment).addOnSliderTouchListener(new SliderTouchListener(playbackLoader,mediaPlayer,1));
                MusicTwoFragment.getHandler(musicTwoFragmentHolder.fragment).post(MusicTwoFragment.getRunnable(musicTwoFragmentHolder.fragment));
                break;
            }

            // The fragment's static handler receives the prepared player and does all the work for
            // this selector.
            default:
                SniffAudioFragment.onPlayerPrepared((SniffAudioFragment) target, mediaPlayer);
        }
    }
}
