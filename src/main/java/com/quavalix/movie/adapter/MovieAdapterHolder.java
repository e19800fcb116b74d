/*
 * Handles the reply to a load-more request of MovieFragment. The reply's "subjects" list is
 * appended item by item to the fragment's existing adapter, and the refresh layout is then told
 * the load finished, or failed on error.
 */
package com.quavalix.movie.adapter;

import androidx.constraintlayout.core.state.KindCallbacks;

import com.quavalix.movie.fragment.MovieFragment;
import com.quavalix.movie.fragment.MovieFragmentHolder;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;

/** A further page of a MovieFragment's list: appends it; a tapped title is searched (kind 7). */
public final class MovieAdapterHolder extends ConfigSource {
    public final MovieAdapter adapter;
    public final MovieFragment fragment;

    public MovieAdapterHolder(MovieAdapter adapter, MovieFragment fragment) {
        super(1);
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // A reply that does not parse yields an empty list, so nothing is appended but the load
        // still ends as a success.
        for (HashMap<String, Object> item : MovieFragmentHolder.listOf(result, "subjects")) {
            adapter.addData(item);
        }
        // The click listener is replaced on every page with one bound to this holder.
        adapter.setOnItemClickListener(new KindCallbacks(7, this));
        fragment.binding.srl.finishLoadMore();
    }

    @Override
    public void onFailure(Exception e) {
        fragment.binding.srl.finishLoadMore(false);
    }
}
