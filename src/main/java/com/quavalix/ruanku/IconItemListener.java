/*
 * Connects IconActivity to pull-to-refresh and to adapter item events, forwarding each one to a
 * static IconActivity handler.
 */
package com.quavalix.ruanku;

import android.view.View;

import com.quavalix.ruanku.base.BaseActivityCallback;
import com.quavalix.ruanku.base.BaseItemListener;

import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class IconItemListener implements OnRefreshListener, BaseActivityCallback, BaseItemListener {
   public final IconActivity activity;
   public final int type;

   public IconItemListener(IconActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   public void onItemClick(View view, int position, Object item) {
      // Type 1 goes to the click handler and any other value goes to the long-click handler. The
      // item is cast to HashMap, so the adapter must supply map items.
      switch(this.type) {
      case 1:
         IconActivity.onFavoriteItemClick(this.activity, view, (HashMap)item, position);
         break;
      default:
         IconActivity.onFavoriteItemLongClick(this.activity, view, (HashMap)item, position);
      }

   }

   /**
    * Refresh ignores the type and passes the layout that fired the event to
    * IconActivity.onRefresh.
    */
   public void onRefresh(RefreshLayout holder) {
      IconActivity.onRefresh(this.activity, holder);
   }
}
