/*
 * Forwards pull-to-refresh and load-more gestures from the refresh layout to HlxAppFragment's
 * static loaders, passing the fragment, its binding and the layout that fired the event.
 */
package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class HlxAppCallback implements 
  OnRefreshListener,
  OnLoadMoreListener {
  public final HlxAppFragment      fragment;
  public final FragmentMusicTwoBinding binding;
  
  public HlxAppCallback(HlxAppFragment fragment, FragmentMusicTwoBinding binding) {
    this.fragment = fragment;
    this.binding = binding;
  }
  
  @Override
  public void onRefresh(RefreshLayout response) {
    HlxAppFragment.callLoadFirstPage(fragment, binding, response);
  }
  
  @Override
  public void onLoadMore(RefreshLayout response) {
    // Load-more goes to callLoadNextPage, while the refresh above goes to callLoadFirstPage.
    HlxAppFragment.callLoadNextPage(fragment, binding, response);
  }
  
}
