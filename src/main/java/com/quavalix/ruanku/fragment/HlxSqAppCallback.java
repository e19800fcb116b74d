/*
 * Forwards pull-to-refresh gestures to HlxSqAppFragment.refresh and load-more gestures to
 * HlxSqAppFragment.loadMore. Each call passes the fragment, its binding and the layout that fired
 * the event.
 */
package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class HlxSqAppCallback implements 
  OnRefreshListener,
  OnLoadMoreListener {
    /**
     * Fixed at construction, so one callback serves a single fragment and binding pair.
     */
    public final HlxSqAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public HlxSqAppCallback(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
    @Override
    public void onRefresh(RefreshLayout response) {
        HlxSqAppFragment.refresh(fragment, binding, response);
    }
    @Override
    public void onLoadMore(RefreshLayout response) {
        HlxSqAppFragment.loadMore(fragment, binding, response);
    }
}
