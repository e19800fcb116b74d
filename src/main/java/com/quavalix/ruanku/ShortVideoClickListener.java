/*
 * Routes a click to one of three static ShortVideoActivity handlers, chosen by the kind set at
 * construction.
 */
package com.quavalix.ruanku;

import android.view.View;

public final class ShortVideoClickListener implements View.OnClickListener {
  public final int kind;
  public final ShortVideoActivity activity;

  public ShortVideoClickListener(ShortVideoActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0:
        ShortVideoActivity.onBackClick(activity, v);
        break;
      case 1:
        ShortVideoActivity.onSearchClick(activity, v);
        break;
      // Any kind other than 0 or 1 goes to the paste handler.
      default:
        ShortVideoActivity.onPasteClick(activity, v);
    }
  }
}
