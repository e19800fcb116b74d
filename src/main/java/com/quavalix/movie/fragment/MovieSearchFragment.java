/*
 * Shows the results of one search request, whose full url newInstance fixes in the arguments.
 * lazyLoad and pull-to-refresh both send that same request and hand the reply to
 * MovieSearchHolder. Load-more is switched off, so each result comes from a single request.
 */
package com.quavalix.movie.fragment;

import android.os.Bundle;
import android.support.v4.media.AppHelpers;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentMovieBinding;

/** The titles one search line finds for a name (its request url is given). */
public class MovieSearchFragment extends BaseFragment<FragmentMovieBinding> {
    public static MovieSearchFragment newInstance(String url) {
        MovieSearchFragment fragment = new MovieSearchFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMovieBinding binding, FragmentActivity activity) {
        binding.srl.setEnableLoadMore(false);
        binding.srl.setOnRefreshListener(layout -> lazyLoad());
    }

    @Override
    public void lazyLoad() {
        AppHelpers.get(requireArguments().getString("url"), null, null).enqueue(new MovieSearchHolder(this));
    }
}
