/*
 * Forwards pull-to-refresh and load-more gestures from the refresh layout to GameFragment's static
 * loaders, passing the fragment, its view binding and the layout that fired the event.
 */
package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentMovieBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class GameCallback implements
  OnRefreshListener,
  OnLoadMoreListener {
  public final GameFragment      fragment;
  public final FragmentMovieBinding binding;
  
  public GameCallback(GameFragment fragment, FragmentMovieBinding binding) {
    this.fragment = fragment;
    this.binding = binding;
  }
  
  @Override
  public void onRefresh(RefreshLayout response) {
    // A refresh goes to the first-page reload, with the firing layout passed straight through
    // unchanged.
    GameFragment.callReloadFirstPage(fragment, binding, response);
  }
  
  @Override
  public void onLoadMore(RefreshLayout response) {
    GameFragment.callLoadNextPage(fragment, binding, response);
  }
}
