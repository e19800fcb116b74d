/*
 * Forwards a click to LanzouFolderActivity: type 0 runs the back handler and any other type runs
 * the share handler.
 */
package com.quavalix.ruanku;

import android.view.View;

public final class LanzouClickListener implements View.OnClickListener {
   public final LanzouFolderActivity activity;
   public final int type;

   public LanzouClickListener(LanzouFolderActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         LanzouFolderActivity.onBackClick(this.activity, view);
         break;
      default:
         LanzouFolderActivity.onShareClick(this.activity, view);
      }

   }
}
