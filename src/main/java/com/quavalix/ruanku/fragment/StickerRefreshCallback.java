/*
 * Handles the reply to StickerFragment's refresh request. The JSON array becomes the fragment's
 * listmap, and a new StickerAdapter over it replaces the old one, animated by an AutoTransition. A
 * failure only closes the refresh as failed, so the old items stay on screen.
 */
package com.quavalix.ruanku.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.StickerAdapter;
import com.quavalix.ruanku.databinding.FragmentWallBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

/** First page of StickerFragment's results (a JSON array): replaces the list and its adapter. */
public final class StickerRefreshCallback extends ConfigSource {
    public final StickerFragment fragment;
    public final FragmentWallBinding binding;

    public StickerRefreshCallback(StickerFragment fragment, FragmentWallBinding binding) {
        // Kind 1: the body text, cast to String in onSuccess.
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onFailure(Exception e) {
        binding.srl.finishRefresh(false);
    }

    @Override
    public void onSuccess(Object result) {
        // The header is closed before parsing, so it stops even when the body fails to parse.
        binding.srl.finishRefresh(true);
        try {
            StickerFragment.setListmap(fragment, new Gson().fromJson((String) result, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            // StickerLoadMoreCallback later appends to this same listmap and notifies this
            // adapter, so both must keep working on one list object.
            binding.rv.setAdapter(new StickerAdapter(StickerFragment.getListmap(fragment)));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
