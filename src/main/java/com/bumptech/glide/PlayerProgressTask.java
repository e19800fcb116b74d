package com.bumptech.glide;

import com.quavalix.ruanku.fragment.HlxSqAppFragment;
import com.quavalix.ruanku.fragment.MusicOneFragment;
import com.quavalix.ruanku.fragment.MusicTwoFragment;
import com.quavalix.ruanku.fragment.SniffAudioFragment;

/**
 * The app's own player-progress task; kind names the fragment
 * whose slider follows its MediaPlayer. Kind 7: HlxSqAppFragment, 8: MusicOneFragment, 9:
 * MusicTwoFragment, 10: SniffAudioFragment. Each run moves the slider to the player's position,
 * unless the user is dragging it, and runs again a second later on the fragment's handler, until
 * the fragment removes it.
 */
public final class PlayerProgressTask implements Runnable {
    public final int kind;
    public final Object target;

    public PlayerProgressTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                HlxSqAppFragment fragment = (HlxSqAppFragment) target;
                if (HlxSqAppFragment.isPlaying(fragment)) {
                    HlxSqAppFragment.getSeekBar(fragment).setValue(HlxSqAppFragment.getMediaPlayer(fragment).getCurrentPosition());
                }
                HlxSqAppFragment.getHandler(fragment).postDelayed(this, 1000);
                return;
            }
            case 8: {
                MusicOneFragment fragment = (MusicOneFragment) target;
                if (MusicOneFragment.isReady(fragment)) {
                    MusicOneFragment.getSeekBar(fragment).setValue(MusicOneFragment.getMediaPlayer(fragment).getCurrentPosition());
                }
                MusicOneFragment.getHandler(fragment).postDelayed(this, 1000);
                return;
            }
            case 9: {
                MusicTwoFragment fragment = (MusicTwoFragment) target;
                if (MusicTwoFragment.isReady(fragment)) {
                    MusicTwoFragment.getSeekBar(fragment).setValue(MusicTwoFragment.getMediaPlayer(fragment).getCurrentPosition());
                }
                MusicTwoFragment.getHandler(fragment).postDelayed(this, 1000);
                return;
            }
            default: {
                SniffAudioFragment fragment = (SniffAudioFragment) target;
                if (SniffAudioFragment.isPlaying(fragment)) {
                    SniffAudioFragment.getSeekBar(fragment).setValue(SniffAudioFragment.getMediaPlayer(fragment).getCurrentPosition());
                }
                SniffAudioFragment.getHandler(fragment).postDelayed(this, 1000);
            }
        }
    }
}
