/*
 * Routes a dialog's dismiss event to one of several handlers, chosen by an integer type fixed at
 * construction, so one listener class serves three activities, two playback fragments and a
 * sniff-audio sheet. The target object is cast to whatever class that type expects, so a
 * mismatched type and target pair fails with ClassCastException only when the dialog is dismissed.
 */
package com.quavalix.ruanku;

import android.content.DialogInterface;

import com.quavalix.ruanku.fragment.MusicOneFragment;
import com.quavalix.ruanku.fragment.MusicTwoFragment;
import com.quavalix.ruanku.fragment.MusicTwoFragmentHolder;
import com.quavalix.ruanku.fragment.SniffAudioFragment;
import com.quavalix.ruanku.fragment.PlaybackLoader;

/**
 * Dispatches dismiss callbacks for the music activities and fragments.
 */
public final class DialogDismissDispatcher implements DialogInterface.OnDismissListener {
    /**
     * Selects the branch in onDismiss: 0 to 2 pick the three activities, 3 and 4 the two playback
     * fragments, and any other value falls through to the sniff-audio sheet.
     */
    public final int type;
    public final Object target;

    public DialogDismissDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                MusicKgActivity.onDialogDismiss((MusicKgActivity) this.target, dialogInterface);
                return;
            case 1:
                MusicQqActivity.onDialogDismiss((MusicQqActivity) this.target, dialogInterface);
                return;
            case 2:
                MusicWyyActivity.onDialogDismiss((MusicWyyActivity) this.target, dialogInterface);
                return;
            case 3:
                // Types 3 and 4 expect a PlaybackLoader whose host is the fragment side; the media
                // player is reset and the pending runnable removed, so the runnable does not fire
                // again after the dialog closes.
                MusicOneFragment host1 = (MusicOneFragment) ((PlaybackLoader) this.target).host;
                MusicOneFragment.getMediaPlayer(host1).reset();
                MusicOneFragment.getHandler(host1).removeCallbacks(MusicOneFragment.getRunnable(host1));
                return;
            case 4:
                MusicTwoFragmentHolder host2 = (MusicTwoFragmentHolder) ((PlaybackLoader) this.target).host;
                // The holder wraps the fragment, so the static accessors take host2.fragment
                // rather than the holder.
                MusicTwoFragment.getMediaPlayer(host2.fragment).reset();
                MusicTwoFragment.getHandler(host2.fragment).removeCallbacks(MusicTwoFragment.getRunnable(host2.fragment));
                return;
            default:
                SniffAudioFragment.onSheetDismiss((SniffAudioFragment) this.target, dialogInterface);
        }
    }
}
