package com.quavalix.ruanku.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavalix.ruanku.adapter.MusicTwoAdapter;
import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MusicTwoFragment's first page: the answer is the song list itself; a tapped song is played in
 * the bottom sheet (the rune listener's default kind, then PlaybackLoader kind 1).
 */
public final class MusicTwoFragmentHolder extends ConfigSource {
    public final MusicTwoFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public MusicTwoFragmentHolder(MusicTwoFragment fragment, FragmentMusicTwoBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onSuccess(Object result) {
        binding.getRoot().finishRefresh(true);
        try {
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson((String) result, new MusicTwoPageToken().getType());
            MusicTwoFragment.setListmap(fragment, list);
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            MusicTwoAdapter adapter = new MusicTwoAdapter(MusicTwoFragment.getListmap(fragment));
            adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.KindCallbacks(28, this));
            binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        binding.getRoot().finishRefresh(false);
    }

    /** Decoder of this screen's hidden strings: none is decoded here, the text is returned as it is. */
    public static String decrypt(String text) {
        return text;
    }
}
