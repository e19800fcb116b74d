/*
 * Bridges the refresh layout's pull-to-refresh and load-more events to static handlers on
 * VxatAppFragment. Each handler receives the fragment, its view binding and the layout that fired
 * the event, so one instance can serve both listener roles.
 */
package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentVxatAppBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Forwards refresh and load-more events to {@link VxatAppFragment}.
 */
public final class VxatAppCallbacks implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Kept because the fragment's handlers are static and take the fragment as an explicit
     * argument.
     */
    public final VxatAppFragment fragment;
    public final FragmentVxatAppBinding binding;

    public VxatAppCallbacks(VxatAppFragment fragment, FragmentVxatAppBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(RefreshLayout response) {
        VxatAppFragment.reloadFirstPage(fragment, binding, response);
    }

    @Override
    public void onLoadMore(RefreshLayout response) {
        VxatAppFragment.loadNextPage(fragment, binding, response);
    }
}
