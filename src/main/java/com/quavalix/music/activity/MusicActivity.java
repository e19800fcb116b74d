package com.quavalix.music.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quavalix.music.fragment.MusicImageFragment;
import com.quavalix.music.fragment.MusicListFragment;
import com.quavalix.music.fragment.MusicLrcFragment;
import com.quavalix.music.fragment.MusicSheetFragment;
import com.quavalix.ruanku.adapter.ViewPager2Adapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityMusicBinding;

import java.util.ArrayList;
import java.util.List;

import util.StringCipher;

/**
 * The music hub: tab 0 lists the songs of the chosen chart or song list, tab 1 the charts and
 * song lists, tab 2 more song lists, tabs 3 and 4 the playing song's cover and lyrics. The songs
 * play in MediaService.
 */
public class MusicActivity extends BaseActivity<ActivityMusicBinding> {
    public final MusicListFragment musicListFragment = new MusicListFragment();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(view -> finish());
        List<Fragment> pages = new ArrayList<>();
        pages.add(musicListFragment);
        pages.add(new MusicSheetFragment(true));
        pages.add(new MusicSheetFragment(false));
        pages.add(new MusicImageFragment());
        pages.add(new MusicLrcFragment());
        binding.viewPager.setOffscreenPageLimit(pages.size());
        binding.viewPager.setAdapter(new ViewPager2Adapter(this, pages));
        new TabLayoutMediator(binding.tabs, binding.viewPager, new androidx.constraintlayout.core.state.KindCallbacks(10, this)).attach();
    }

    public ActivityMusicBinding getBinding() {
        return binding;
    }

    public static void bindItem(MusicActivity activity, TabLayout.Tab tab, int position) {
        tab.setText(StringCipher.decode(""));
    }
}
