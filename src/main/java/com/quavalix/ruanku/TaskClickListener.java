/*
 * Routes a click to a static TaskActivity method chosen by the index fixed at construction, so one
 * class can serve several views: 0 goes to dispatchOpenLinkClick, 1 to dispatchVerifyClick, and
 * any other value to dispatchBackClick.
 */
package com.quavalix.ruanku;

import android.view.View;

public final class TaskClickListener implements View.OnClickListener {
  public final int index;
  public final TaskActivity activity;

  public TaskClickListener(TaskActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        TaskActivity.dispatchOpenLinkClick(activity, view);
        break;
      case 1:
        TaskActivity.dispatchVerifyClick(activity, view);
        break;
      default:
        TaskActivity.dispatchBackClick(activity, view);
        break;
    }
  }
}
