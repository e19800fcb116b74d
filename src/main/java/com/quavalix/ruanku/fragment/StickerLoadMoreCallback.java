/*
 * Handles the reply to StickerFragment's load-more request. The page is parsed into the fragment's
 * listmap1, appended to its listmap (the list the adapter shows) and announced as an insert at the
 * end. On failure the load-more is closed as failed and the fragment is passed to
 * StickerFragment.pageBack.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.databinding.FragmentWallBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/** Next page of StickerFragment's results: appends it to the list its adapter shows. */
public final class StickerLoadMoreCallback extends ConfigSource {
    public final StickerFragment fragment;
    public final FragmentWallBinding binding;

    public StickerLoadMoreCallback(StickerFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onFailure(Exception e) {
        binding.srl.finishLoadMore(false);
        StickerFragment.pageBack(fragment);
    }

    @Override
    public void onSuccess(Object result) {
        // The footer is closed before parsing, so it stops even on a bad body.
        binding.srl.finishLoadMore(true);
        try {
            StickerFragment.setListmap1(fragment, new Gson().fromJson((String) result, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            StickerFragment.getListmap(fragment).addAll(StickerFragment.getListmap1(fragment));
            // With 40 items before and 20 new, listmap holds 60 and the insert starts at 60 - 20 =
            // 40 for 20 items. A null page fails in addAll before listmap changes, and the
            // NullPointerException is caught below.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(StickerFragment.getListmap(fragment).size() - StickerFragment.getListmap1(fragment).size(), StickerFragment.getListmap1(fragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
