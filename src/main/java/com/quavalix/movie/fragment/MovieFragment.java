/*
 * Loads one category's titles in pages. The request url is the category url with the page number
 * appended, so url U and page 3 give U3. A refresh resets to page 1 and hands the reply to
 * MovieFragmentHolder, which builds the adapter. A load-more increments the page and hands the
 * reply to MovieAdapterHolder, which appends to that adapter.
 */
package com.quavalix.movie.fragment;

import android.os.Bundle;
import android.support.v4.media.AppHelpers;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.movie.adapter.MovieAdapter;
import com.quavalix.movie.adapter.MovieAdapterHolder;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentMovieBinding;

/** One category of MovieActivity: its titles, page by page from the category's url + page. */
public class MovieFragment extends BaseFragment<FragmentMovieBinding> {
    public MovieAdapter adapter;
    private String url;
    private int page = 1;

    public static MovieFragment newInstance(String url) {
        MovieFragment fragment = new MovieFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMovieBinding binding, FragmentActivity activity) {
        url = requireArguments().getString("url");
        binding.srl.setOnRefreshListener(layout -> refresh());
        binding.srl.setOnLoadMoreListener(layout -> loadMore());
    }

    @Override
    public void lazyLoad() {
        refresh();
    }

    private void refresh() {
        page = 1;
        AppHelpers.get(url + page, null, null).enqueue(new MovieFragmentHolder(this));
    }

    private void loadMore() {
        // Before the first page has arrived there is no adapter to append to, so load-more falls
        // back to a refresh.
        if (adapter == null) {
            refresh();
            return;
        }
        page++;
        AppHelpers.get(url + page, null, null).enqueue(new MovieAdapterHolder(adapter, this));
    }
}
