/*
 * Routes a click to a static VideoParseActivity handler chosen by the index given at construction,
 * passing the activity and clicked view along: 0 navigation, 1 speed menu, 2 scale menu, 3 parse,
 * and any other value paste.
 */
package com.quavalix.ruanku;

import android.view.View;

public final class VideoParseClickListener implements View.OnClickListener {
  public final int index;
  public final VideoParseActivity activity;

  public VideoParseClickListener(VideoParseActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        VideoParseActivity.onNavigationClick(activity, view);
        break;
      case 1:
        VideoParseActivity.onSpeedMenuClick(activity, view);
        break;
      case 2:
        VideoParseActivity.onScaleMenuClick(activity, view);
        break;
      case 3:
        VideoParseActivity.onParseClick(activity, view);
        break;
      default:
        VideoParseActivity.onPasteClick(activity, view);
        break;
    }
  }
}
