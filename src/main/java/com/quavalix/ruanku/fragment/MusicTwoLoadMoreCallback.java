/*
 * Handles the reply to MusicTwoFragment's load-more request. On success the page's songs are
 * parsed from JSON, kept as the fragment's latest page and appended to the list the adapter
 * already shows, so only an insert is announced. On failure the load-more is closed as failed and
 * the fragment is handed to MusicTwoFragment.pageBack.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/** MusicTwoFragment's next page: the answer's songs are added to the end of the shown list. */
public final class MusicTwoLoadMoreCallback extends ConfigSource {
    public final MusicTwoFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public MusicTwoLoadMoreCallback(MusicTwoFragment fragment, FragmentMusicTwoBinding binding) {
        // Kind 1 makes HttpRequest answer with the reply's body text, which onSuccess casts to
        // String.
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onSuccess(Object result) {
        // The footer is closed before parsing, so a body that fails to parse still stops the
        // spinner.
        binding.getRoot().finishLoadMore(true);
        try {
            ArrayList<HashMap<String, Object>> more = new Gson().fromJson((String) result, new MusicTwoMorePageToken().getType());
            MusicTwoFragment.setMorelistmap(fragment, more);
            ArrayList<HashMap<String, Object>> list = MusicTwoFragment.getListmap(fragment);
            list.addAll(more);
            binding.rv.setItemViewCacheSize(list.size());
            // With 20 songs before and 10 new, the list holds 30 and the insert starts at 30 - 10
            // = 20 for 10 items. A null page or a missing adapter throws NullPointerException,
            // which is caught below.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(list.size() - more.size(), more.size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        binding.getRoot().finishLoadMore(false);
        MusicTwoFragment.pageBack(fragment);
    }
}
