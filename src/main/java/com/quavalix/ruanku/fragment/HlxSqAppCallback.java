package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;

/**
 * Routes refresh and load-more events to HlxSqAppFragment's static page loaders, together with the
 * binding given at construction.
 */
public final class HlxSqAppCallback implements 
  CallbackContracts.RefreshListener,
  CallbackContracts.LoadMoreListener {
    public final HlxSqAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public HlxSqAppCallback(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
    @Override
    public void onRefresh(ResponseHolder.Response response) {
        HlxSqAppFragment.refreshPage(fragment, binding, response);
    }
    @Override
    public void onLoadMore(ResponseHolder.Response response) {
        // Load-more goes to loadMorePage, using the same binding as refresh.
        HlxSqAppFragment.loadMorePage(fragment, binding, response);
    }
}
