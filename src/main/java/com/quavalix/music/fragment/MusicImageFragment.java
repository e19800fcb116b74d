/*
 * Shows the cover of the song MediaService currently holds. It reloads the cover in onResume, so a
 * song that changed meanwhile is picked up whenever the fragment returns to the front; onInitView
 * and lazyLoad do nothing.
 */
package com.quavalix.music.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.quavalix.music.notification.MediaService;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentImageBinding;

import java.util.HashMap;

import util.StringCipher;

/** The cover of the song MediaService plays, shown each time the tab is shown. */
public class MusicImageFragment extends BaseFragment<FragmentImageBinding> {

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentImageBinding binding, FragmentActivity activity) {
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSong returns null while the index is past the end of the song list, e.g. before any
        // list was played; the image is then left as it was.
        HashMap<String, Object> song = MediaService.getSong();
        if (song != null) {
            Glide.with(this).load(String.valueOf(song.get(StringCipher.decode("")))).centerCrop().into(binding.image);
        }
    }
}
