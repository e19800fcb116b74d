package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;

/**
 * Forwards refresh and load-more events to HlxAppFragment, together with the binding it was built
 * with.
 */
public final class HlxAppCallback implements 
  CallbackContracts.RefreshListener,
  CallbackContracts.LoadMoreListener {
  public final HlxAppFragment      fragment;
  public final FragmentMusicTwoBinding binding;
  
  public HlxAppCallback(HlxAppFragment fragment, FragmentMusicTwoBinding binding) {
    this.fragment = fragment;
    this.binding = binding;
  }
  
  @Override
  public void onRefresh(ResponseHolder.Response response) {
    HlxAppFragment.loadFirstPage(fragment, binding, response);
  }
  
  @Override
  public void onLoadMore(ResponseHolder.Response response) {
    HlxAppFragment.loadNextPage(fragment, binding, response);
  }
  
}
