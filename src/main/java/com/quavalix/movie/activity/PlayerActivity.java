/*
 * Plays one video full screen in a video view with the standard controller. The intent supplies
 * the url, title and live flag under the three keys declared here. The controller gets the title
 * and flag, then the Exo player factory and the url are set, and playback starts. Lifecycle
 * callbacks pause, resume and release the view.
 */
package com.quavalix.movie.activity;

import android.os.Bundle;

import com.quavalix.ruanku.VideoParseCallbacks.ParseTaskHolder;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityPlayerBinding;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

/** Plays the video at the url extra full screen, with its title; the boolean extra marks a live stream. */
public class PlayerActivity extends BaseActivity<ActivityPlayerBinding> {
    // The extras' keys, as the video-site browser's play button writes them.
    public static final String URL = ParseTaskHolder.decodeString("79756c");
    public static final String TITLE = ParseTaskHolder.decodeString("786f6f6a7b");
    public static final String LIVE = ParseTaskHolder.decodeString("65686d776d61");

    @Override
    public void initActivity(Bundle savedInstanceState) {
        StandardVideoController controller = new StandardVideoController(this);
        // A missing title becomes the text "null" through String.valueOf, and a missing live flag
        // counts as false.
        controller.addDefaultControlComponent(String.valueOf(getIntent().getCharSequenceExtra(TITLE)), getIntent().getBooleanExtra(LIVE, false));
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        binding.videoview.setVideoController(controller);
        binding.videoview.setUrl(getIntent().getStringExtra(URL));
        binding.videoview.start();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the video view first; the activity closes only when the view returns false.
        if (!binding.videoview.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoview.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.videoview.release();
    }
}
