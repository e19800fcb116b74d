package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentMovieBinding;

/**
 * Implements both refresh and load-more contracts so one object can serve a list's two paging
 * events.
 */
public final class GameCallback implements
  CallbackContracts.RefreshListener,
  CallbackContracts.LoadMoreListener {
  public final GameFragment      fragment;
  public final FragmentMovieBinding binding;
  
  public GameCallback(GameFragment fragment, FragmentMovieBinding binding) {
    this.fragment = fragment;
    this.binding = binding;
  }
  
  @Override
  public void onRefresh(ResponseHolder.Response response) {
    // The binding fixed at construction is passed along, so the fragment reloads the views it was
    // created for.
    GameFragment.reloadFirstPage(fragment, binding, response);
  }
  
  @Override
  public void onLoadMore(ResponseHolder.Response response) {
    GameFragment.loadNextPage(fragment, binding, response);
  }
}
