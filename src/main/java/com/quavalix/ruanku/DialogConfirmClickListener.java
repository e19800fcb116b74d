/*
 * Sends a click on a dialog's confirm button to a handler on IconActivity or LoveActivity, along
 * with the item map and position the dialog was built for.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quavalix.ruanku.base.BaseActivity;

import java.util.HashMap;

public final class DialogConfirmClickListener implements View.OnClickListener {
   public final BaseActivity activity;
   public final AlertDialog dialog;
   public final HashMap map;
   public final int position;
   public final int type;

   public DialogConfirmClickListener(BaseActivity activity, AlertDialog dialog, HashMap map, int position, int type) {
      this.type = type;
      this.activity = activity;
      this.dialog = dialog;
      this.map = map;
      this.position = position;
   }

   public final void onClick(View view) {
      // Type 0 casts the activity to IconActivity and any other value casts it to LoveActivity, so
      // an activity that does not match the type throws ClassCastException.
      switch(this.type) {
      case 0:
         IconActivity.onConfirmRemove((IconActivity)this.activity, this.dialog, this.map, this.position, view);
         break;
      default:
         LoveActivity.removeFavorite((LoveActivity)this.activity, this.dialog, this.map, this.position, view);
      }

   }
}
