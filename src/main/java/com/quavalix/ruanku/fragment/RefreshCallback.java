/*
 * Handles the reply to HlxSqAppFragment's first-page request. The reply is a JSON object, and one
 * of its fields, named by a hidden string, holds the item array. That array is parsed as a list of
 * maps, stored in the fragment and shown through a new HlxSqAppAdapter. A failure only closes the
 * refresh as failed, leaving the old list on screen.
 */
package com.quavalix.ruanku.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.HlxSqAppAdapter;
import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

/** First page of HlxSqAppFragment's list: replaces the list and its adapter. */
public final class RefreshCallback extends ConfigSource {
    public final HlxSqAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public RefreshCallback(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding) {
        // Kind 1: the reply arrives as body text.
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
        // The refresh is closed before parsing, so a bad body still stops the spinner.
        binding.srl.finishRefresh(true);
        try {
            HashMap<String, Object> map = new Gson().fromJson((String) result, new TypeToken<HashMap<String, Object>>() {}.getType());
            // The field's value is already a parsed Gson tree, so it is written back to JSON and
            // read again to get the typed list. A missing field makes the stored list null.
            HlxSqAppFragment.setListmap(fragment, new Gson().fromJson(new Gson().toJson(map.get(HlxSqAppFragment.stringDecrypt("", 76))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            // Animates the swap of adapters in the list.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            binding.rv.setAdapter(new HlxSqAppAdapter(HlxSqAppFragment.getListmap(fragment)));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
