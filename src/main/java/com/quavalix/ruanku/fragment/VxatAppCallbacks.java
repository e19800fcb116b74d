package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentVxatAppBinding;

import com.quavalix.ruanku.fragment.Response;
import com.quavalix.ruanku.fragment.LoadMoreListener;
import com.quavalix.ruanku.fragment.RefreshListener;

/**
 * Forwards refresh and load-more events to {@link VxatAppFragment}.
 */
public final class VxatAppCallbacks implements RefreshListener, LoadMoreListener {
    public final VxatAppFragment fragment;
    public final FragmentVxatAppBinding binding;

    /**
     * One instance serves both pull-to-refresh and load-more, so both events act on the same
     * fragment and binding.
     */
    public VxatAppCallbacks(VxatAppFragment fragment, FragmentVxatAppBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(Response response) {
        // Refresh rebuilds the list from the first page, while load-more appends to it.
        VxatAppFragment.reloadFirstPage(fragment, binding, response);
    }

    @Override
    public void onLoadMore(Response response) {
        VxatAppFragment.loadNextPage(fragment, binding, response);
    }
}
