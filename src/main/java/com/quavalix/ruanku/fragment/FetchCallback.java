/*
 * Parses a next-page reply of AppList1Fragment into its map and list. It appends that page to the
 * list the adapter already shows and announces only the new range, with a slide-in transition. A
 * failed request marks the load-more failed and steps the fragment's page back.
 */
package com.quavalix.ruanku.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.databinding.FragmentAppListBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/** Reply of an AppList1Fragment's next-page request (sent by PlaybackLoader): appends its entries. */
public final class FetchCallback extends ConfigSource {
    public final PlaybackLoader loader;

    public FetchCallback(PlaybackLoader loader) {
        super(1);
        this.loader = loader;
    }

    @Override
    public void onSuccess(Object response) {
        AppList1Fragment fragment = (AppList1Fragment) loader.host;
        FragmentAppListBinding binding = (FragmentAppListBinding) loader.data;
        try {
            binding.srl.finishLoadMore(true);
            AppList1Fragment.setMap(fragment, new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {}.getType()));
            AppList1Fragment.setList(fragment, new Gson().fromJson(new Gson().toJson(AppList1Fragment.getMap(fragment).get(LoadMoreCallback.decodeConstant())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            TransitionManager.beginDelayedTransition(binding.rv, new Slide(80).setDuration(400L));
            AppList1Fragment.getAllItems(fragment).addAll(AppList1Fragment.getList(fragment));
            RecyclerView.Adapter<?> adapter = binding.rv.getAdapter();
            Objects.requireNonNull(adapter);
            // The new page starts where the old list ended: 20 items plus a page of 5 gives 25, so
            // 5 items are inserted from position 20.
            adapter.notifyItemRangeInserted(AppList1Fragment.getAllItems(fragment).size() - AppList1Fragment.getList(fragment).size(), AppList1Fragment.getList(fragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            // A malformed reply or a missing list ends up here, after which the load-more is
            // reported failed.
            binding.srl.finishLoadMore(false);
        }
    }

    @Override
    public void onFailure(Exception e) {
        ((FragmentAppListBinding) loader.data).srl.finishLoadMore(false);
        // Undoes the page advance made before the request, so the next load-more asks for the same
        // page.
        AppList1Fragment.pageBack((AppList1Fragment) loader.host);
    }
}
