/*
 * Bridges the refresh layout's pull-to-refresh and load-more events to static handlers on
 * WallFragment. Each handler gets the fragment, its view binding and the layout that fired the
 * event, so one instance serves both listener roles.
 */
package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentWallBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Forwards refresh and load-more events to {@link WallFragment}.
 */
public final class WallCallbacks implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Kept because the fragment's handlers are static and take the fragment explicitly.
     */
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallCallbacks(WallFragment fragment, FragmentWallBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(RefreshLayout response) {
        WallFragment.reloadFirstPage(fragment, binding, response);
    }

    @Override
    public void onLoadMore(RefreshLayout response) {
        WallFragment.loadNextPage(fragment, binding, response);
    }
}
