package com.quavalix.ruanku;

import listener.FolderCallback;
import listener.ViewPagerListener;
import pager.PagerHolder;

/**
 * Load-more appends the next page and a pager change reloads from the start, both on the same
 * folder activity.
 */
public final class LanzouFolderCallback implements ViewPagerListener, FolderCallback {
   public final LanzouFolderActivity activity;

   public LanzouFolderCallback(LanzouFolderActivity activity) {
      this.activity = activity;
   }

   public void onLoadMore(PagerHolder holder) {
      LanzouFolderActivity.onLoadMore(this.activity, holder);
   }

   public void onPagerChanged(PagerHolder holder) {
      LanzouFolderActivity.onRefresh(this.activity, holder);
   }
}
