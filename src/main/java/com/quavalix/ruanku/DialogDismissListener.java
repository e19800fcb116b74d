/*
 * Sends a dialog button click to a dismiss handler on IconActivity (type 0), LoveActivity (type 1)
 * or MainActivity (type 2); any other type dismisses the dialog directly.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
   public final AlertDialog dialog;
   public final int type;

   public DialogDismissListener(AlertDialog dialog, int type) {
      this.type = type;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         IconActivity.dismissDialog(this.dialog, view);
         break;
      case 1:
         LoveActivity.dismissDialog(this.dialog, view);
         break;
      case 2:
         MainActivity.dismissAlertDialog(this.dialog, view);
         break;
      default:
         this.dialog.dismiss();
      }

   }
}
