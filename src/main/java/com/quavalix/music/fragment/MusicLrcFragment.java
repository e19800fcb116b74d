/*
 * Shows lyrics for MediaService's current song. Each onResume requests that song's lyric text and
 * loads it into the lyric view. It then starts a main-thread loop that passes the player's
 * position to the view every 500 ms, until onPause removes it.
 */
package com.quavalix.music.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AppHelpers;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.music.notification.MediaService;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentLrcBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;

import util.StringCipher;

/**
 * The lyrics of the song MediaService plays: asked for each time the tab is shown, and followed
 * to the player's position while the tab is shown.
 */
public class MusicLrcFragment extends BaseFragment<FragmentLrcBinding> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in onPause matches everything that post and
     * postDelayed queued.
     */
    private final Runnable follow = this::follow;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentLrcBinding binding, FragmentActivity activity) {
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> song = MediaService.getSong();
        if (song != null) {
            // Only onSuccess is overridden here; it casts the reply to String and replaces the
            // lyrics with it.
            AppHelpers.get(StringCipher.decode("") + song.get(StringCipher.decode("")), null, null).enqueue(new ConfigSource(1) {
                @Override
                public void onSuccess(Object result) {
                    binding.lrcview.loadLrc((String) result);
                }
            });
        }
        // Posted even when no song is set. getPlayer creates a player if there is none, so follow
        // always has a position to read.
        handler.post(follow);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause, so the loop stops while the view is still bound.
        handler.removeCallbacks(follow);
        super.onPause();
    }

    /**
     * Reschedules itself after each update; this keeps the 500 ms loop running until removed.
     */
    private void follow() {
        binding.lrcview.updateTime(MediaService.getPlayer().getCurrentPosition());
        handler.postDelayed(follow, 500);
    }
}
