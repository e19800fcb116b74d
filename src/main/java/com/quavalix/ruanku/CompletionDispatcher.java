/*
 * Resets a player screen when a MediaPlayer finishes its track. The selector picks one of three
 * activity screens or a media service, and the target is the object the screen is reached from.
 * Each screen branch sets the play icon back, zeroes the progress bar, stops the posted progress
 * runnable and dismisses the activity's dialog if one is open.
 */
package com.quavalix.ruanku;

import android.media.MediaPlayer;

import com.quavalix.music.notification.MediaService;
import com.quavalix.ruanku.databinding.ActivityMusicKgBinding;
import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;

public final class CompletionDispatcher implements MediaPlayer.OnCompletionListener{
    /**
     * Chooses the branch: 0 expects a MusicInfoCallback target, 1 a MusicQqDetailCallback, 2 a
     * MusicWyySongCallback, and any other value a MediaService. A mismatched target makes the cast
     * throw ClassCastException.
     */
    public final int selector;
    public final Object target;

    public CompletionDispatcher(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }
    // Resets the player screen that belongs to the selected target.
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (selector){
            case 0 : {
                MusicKgPlaylistCallback kgPlaylistCallback = ((MusicInfoCallback) target).playlistCallback;
                ((ActivityMusicKgBinding) kgPlaylistCallback.activity.binding).play.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                MusicKgActivity musicKgActivity = kgPlaylistCallback.activity;
                ((ActivityMusicKgBinding) musicKgActivity.binding).progressBar.setProgress(0);
                // Removes any pending post of the activity's runnable, which PreparedDispatcher
                // posts when playback starts, so that runnable does not run again after the track
                // ends.
                MusicKgActivity.getHandler(musicKgActivity).removeCallbacks(MusicKgActivity.getRunnable(musicKgActivity));
                // The dialog can be null, so it is checked before it is dismissed.
                if(MusicKgActivity.getDialog(musicKgActivity)!=null){
                    MusicKgActivity.getDialog(musicKgActivity).dismiss();
                }
                break;
            }
            case 1 : {
                MusicQqSearchCallback qqPlayerHolder = ((MusicQqDetailCallback) target).parent;
                ((ActivityMusicQqBinding) qqPlayerHolder.activity.binding).play.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                MusicQqActivity musicQqActivity = qqPlayerHolder.activity;
                ((ActivityMusicQqBinding) musicQqActivity.binding).progressBar.setProgress(0);
                MusicQqActivity.getHandler(musicQqActivity).removeCallbacks(MusicQqActivity.getRunnable(musicQqActivity));
                if(MusicQqActivity.getDialog(musicQqActivity)!=null){
                    MusicQqActivity.getDialog(musicQqActivity).dismiss();
                }
                break;

            }
            case 2 : {
                MusicWyySearchCallback wyyHolder = ((MusicWyySongCallback) target).holder;
                ((ActivityMusicQqBinding) wyyHolder.activity.binding).play.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                MusicWyyActivity musicWyyActivity = wyyHolder.activity;
                ((ActivityMusicQqBinding) musicWyyActivity.binding).progressBar.setProgress(0);
                MusicWyyActivity.getHandler(musicWyyActivity).removeCallbacks(MusicWyyActivity.getRunnable(musicWyyActivity));
                if(MusicWyyActivity.getDialog(musicWyyActivity)!=null){
                    MusicWyyActivity.getDialog(musicWyyActivity).dismiss();
                }
                break;

            }
            // Any selector other than 0 to 2 hands the completion, together with the same player,
            // to the media service.
            default:
                MediaService.onCompletion((MediaService) target, mediaPlayer);
        }
    }
}
