/*
 * Handles a reply to HlxSqAppFragment's load-more request. It parses the JSON into a map and takes
 * the list under the key that HlxSqAppFragment.stringDecrypt gives. It then appends that list to
 * the fragment's shown list and notifies only the new range.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/** Next page of HlxSqAppFragment's list: appends it to the list its adapter shows. */
public final class HlxSqLoadMoreCallback extends ConfigSource {
    public final HlxSqAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public HlxSqLoadMoreCallback(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onFailure(Exception e) {
        binding.srl.finishLoadMore(false);
        // Steps the page back so that a retried load-more requests the same page.
        HlxSqAppFragment.pageBack(fragment);
    }

    @Override
    public void onSuccess(Object result) {
        // Load-more is reported done before parsing, so a bad reply below is only logged.
        binding.srl.finishLoadMore(true);
        try {
            HashMap<String, Object> map = new Gson().fromJson((String) result, new TypeToken<HashMap<String, Object>>() {}.getType());
            HlxSqAppFragment.setMorelistmap(fragment, new Gson().fromJson(new Gson().toJson(map.get(HlxSqAppFragment.stringDecrypt("", 76))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            HlxSqAppFragment.getListmap(fragment).addAll(HlxSqAppFragment.getMorelistmap(fragment));
            // With 30 items after appending a page of 10, positions 20 to 29 are announced.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(HlxSqAppFragment.getListmap(fragment).size() - HlxSqAppFragment.getMorelistmap(fragment).size(), HlxSqAppFragment.getMorelistmap(fragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
