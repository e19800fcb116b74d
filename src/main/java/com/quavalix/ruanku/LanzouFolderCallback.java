/*
 * Bridges the refresh layout's pull-to-refresh and load-more events to LanzouFolderActivity,
 * handing over the RefreshLayout that fired each event so the activity's handler works on the same
 * widget.
 */
package com.quavalix.ruanku;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class LanzouFolderCallback implements OnRefreshListener, OnLoadMoreListener {
   public final LanzouFolderActivity activity;

   public LanzouFolderCallback(LanzouFolderActivity activity) {
      this.activity = activity;
   }

   public void onLoadMore(RefreshLayout holder) {
      LanzouFolderActivity.onLoadMore(this.activity, holder);
   }

   public void onRefresh(RefreshLayout holder) {
      LanzouFolderActivity.onRefresh(this.activity, holder);
   }
}
