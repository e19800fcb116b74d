/*
 * Forwards a dialog's show event to a handler on IconActivity or LoveActivity, along with the
 * activity, dialog, item map and position it was built with.
 */
package com.quavalix.ruanku;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quavalix.ruanku.base.BaseActivity;

import java.util.HashMap;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final BaseActivity activity;
   public final AlertDialog dialog;
   public final HashMap map;
   public final int position;
   public final int type;

   public DialogShowListener(BaseActivity activity, AlertDialog dialog, HashMap map, int position, int type) {
      this.type = type;
      this.activity = activity;
      this.dialog = dialog;
      this.map = map;
      this.position = position;
   }

   public final void onShow(DialogInterface dialogInterface) {
      // Type 0 goes to IconActivity.onDialogShow and any other value goes to LoveActivity, so the
      // activity must be of the matching class or the cast fails.
      switch(this.type) {
      case 0:
         IconActivity.onDialogShow((IconActivity)this.activity, this.dialog, this.map, this.position, dialogInterface);
         break;
      default:
         LoveActivity.setupDialogButtons((LoveActivity)this.activity, this.dialog, this.map, this.position, dialogInterface);
      }

   }
}
