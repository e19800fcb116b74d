/*
 * One click listener shared by several screens, where caseId chooses the action and owner and
 * payload are cast to the types that case needs. A listener built with mismatched objects
 * therefore throws ClassCastException only when clicked. Cases 0 to 2 forward to static handlers
 * on three activities, and cases 3, 5 and 7 open a song dialog on one of three music activities.
 * Cases 4, 6 and 8 toggle a MediaPlayer, and any other caseId opens a video URL through an Intent.
 */
package com.quavalix.ruanku;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quavalix.ruanku.databinding.ActivityMusicKgBinding;
import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;
import com.quavalix.ruanku.utils.FavoriteStore;

import java.util.HashMap;

import com.quavalix.ruanku.VideoParseModels.VideoUrlHolder;
import com.quavalix.ruanku.VideoParseCallbacks.ParseTaskHolder;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value below 0 or above 8 falls to the default case.
     */
    public final int caseId;
    public final Object owner;
    public final Object payload;

    public ViewClickDispatcher(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                AppDetailsActivity.onFavoriteClick((AppDetailsActivity) this.owner, (FavoriteStore) this.payload, view);
                return;
            case 1:
                LanzouFolderActivity.onCopyClick((LanzouFolderActivity) this.owner, (BottomSheetDialog) this.payload, view);
                return;
            case 2:
                // Case 2 needs only a Context as owner, not a specific activity.
                MainActivity.onPermissionAgreeClick((Context) this.owner, (AlertDialog) this.payload, view);
                return;
            case 3:
                // The dialog is shown on the activity reached through the callback's
                // playlistCallback, using the HashMap payload.
                MusicKgActivity.showSongDialog(((MusicInfoCallback) this.owner).playlistCallback.activity, (HashMap) this.payload);
                return;
            case 4:
                MusicInfoCallback musicInfoCallback = (MusicInfoCallback) this.owner;
                MediaPlayer mediaPlayer = (MediaPlayer) this.payload;
                // The getClass() result is unused; the call only makes a null owner throw before
                // the player is touched.
                musicInfoCallback.getClass();
                // Pausing removes the runnable from getRunnable from the activity's handler and
                // shows the play icon, while starting posts that runnable and shows the pause
                // icon, so the handler queue and the icon follow the player state.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    MusicKgActivity.getHandler(musicInfoCallback.playlistCallback.activity).removeCallbacks(MusicKgActivity.getRunnable(musicInfoCallback.playlistCallback.activity));
                    ((ActivityMusicKgBinding) musicInfoCallback.playlistCallback.activity.binding).play.setImageResource(R.drawable.icon_play);
                    return;
                }
                mediaPlayer.start();
                MusicKgActivity.getHandler(musicInfoCallback.playlistCallback.activity).post(MusicKgActivity.getRunnable(musicInfoCallback.playlistCallback.activity));
                ((ActivityMusicKgBinding) musicInfoCallback.playlistCallback.activity.binding).play.setImageResource(R.drawable.icon_pause);
                return;
            case 5:
                MusicQqActivity.showSongDialog(((MusicQqDetailCallback) this.owner).parent.activity, (HashMap) this.payload);
                return;
            case 6:
                MusicQqDetailCallback musicQqDetailCallback = (MusicQqDetailCallback) this.owner;
                MediaPlayer mediaPlayer2 = (MediaPlayer) this.payload;
                musicQqDetailCallback.getClass();
                // Same toggle as case 4, using MusicQqActivity's handler, runnable and binding.
                if (mediaPlayer2.isPlaying()) {
                    mediaPlayer2.pause();
                    MusicQqActivity.getHandler(musicQqDetailCallback.parent.activity).removeCallbacks(MusicQqActivity.getRunnable(musicQqDetailCallback.parent.activity));
                    ((ActivityMusicQqBinding) musicQqDetailCallback.parent.activity.binding).play.setImageResource(R.drawable.icon_play);
                    return;
                }
                mediaPlayer2.start();
                MusicQqActivity.getHandler(musicQqDetailCallback.parent.activity).post(MusicQqActivity.getRunnable(musicQqDetailCallback.parent.activity));
                ((ActivityMusicQqBinding) musicQqDetailCallback.parent.activity.binding).play.setImageResource(R.drawable.icon_pause);
                return;
            case 7:
                MusicWyyActivity.showSongDialog(((MusicWyySongCallback) this.owner).holder.activity, (HashMap) this.payload);
                return;
            case 8:
                MusicWyySongCallback musicWyyPlaybackHolder = (MusicWyySongCallback) this.owner;
                MediaPlayer mediaPlayer3 = (MediaPlayer) this.payload;
                musicWyyPlaybackHolder.getClass();
                // Same toggle again for MusicWyyActivity, reached through the callback's holder
                // field.
                if (mediaPlayer3.isPlaying()) {
                    mediaPlayer3.pause();
                    MusicWyyActivity.getHandler(musicWyyPlaybackHolder.holder.activity).removeCallbacks(MusicWyyActivity.getRunnable(musicWyyPlaybackHolder.holder.activity));
                    ((ActivityMusicQqBinding) musicWyyPlaybackHolder.holder.activity.binding).play.setImageResource(R.drawable.icon_play);
                    return;
                }
                mediaPlayer3.start();
                MusicWyyActivity.getHandler(musicWyyPlaybackHolder.holder.activity).post(MusicWyyActivity.getRunnable(musicWyyPlaybackHolder.holder.activity));
                ((ActivityMusicQqBinding) musicWyyPlaybackHolder.holder.activity.binding).play.setImageResource(R.drawable.icon_pause);
                return;
            default:
                VideoUrlHolder videoUrlHolder = (VideoUrlHolder) this.payload;
                ParseTaskHolder parseTaskHolder = (ParseTaskHolder) this.owner;
                parseTaskHolder.getClass();
                // Any failure here, including ActivityNotFoundException when no app handles the
                // intent, is printed and the click does nothing further.
                try {
                    Intent intent = new Intent();
                    // The action and MIME type are stored encoded and decoded by
                    // ParseTaskHolder.decodeString on each click.
                    intent.setAction(ParseTaskHolder.decodeString("6d7d78646f747f38357568637968283d70656f7473320a6d7e60"));
                    // The data URI is the holder's URL as read at click time, not when the
                    // listener was built.
                    intent.setDataAndType(Uri.parse(videoUrlHolder.getUrl()), ParseTaskHolder.decodeString("7a6d7f73783277"));
                    ((VideoParseBrowserActivity) parseTaskHolder.activity).startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
