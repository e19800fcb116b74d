/*
 * Handles a search reply for MovieSearchFragment. MovieFragmentHolder.listOf parses the "list"
 * array into a new MovieSearchAdapter, which replaces the list's adapter. The refresh then ends as
 * done or, on error, as failed.
 */
package com.quavalix.movie.fragment;

import androidx.constraintlayout.core.state.KindCallbacks;

import com.quavalix.movie.adapter.MovieSearchAdapter;
import com.quavalix.ruanku.utils.ConfigSource;

/** A search line's answer: shows the found titles; a tapped one opens its details (kind 9). */
public final class MovieSearchHolder extends ConfigSource {
    public final MovieSearchFragment fragment;

    public MovieSearchHolder(MovieSearchFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // A reply without a parsable "list" shows an empty list.
        MovieSearchAdapter adapter = new MovieSearchAdapter(MovieFragmentHolder.listOf(result, "list"));
        adapter.setOnItemClickListener(new KindCallbacks(9, this));
        fragment.binding.rv.setAdapter(adapter);
        fragment.binding.srl.finishRefresh();
    }

    @Override
    public void onFailure(Exception e) {
        fragment.binding.srl.finishRefresh(false);
    }
}
