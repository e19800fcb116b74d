/*
 * Connects the smart refresh layout's pull and load-more gestures to StickerFragment's static
 * onRefresh and onLoadMore. It passes the fragment, its binding and the layout that fired. Since
 * it implements both interfaces, one instance can serve as both listeners.
 */
package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull-to-refresh and load-more of StickerFragment's list. */
public final class StickerRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final StickerFragment fragment;
    public final FragmentWallBinding binding;

    public StickerRefreshListener(StickerFragment fragment, FragmentWallBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        StickerFragment.onRefresh(fragment, binding, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        StickerFragment.onLoadMore(fragment, binding, refreshLayout);
    }
}
