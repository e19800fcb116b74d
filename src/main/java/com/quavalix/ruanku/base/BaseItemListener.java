package com.quavalix.ruanku.base;

/** Long-press item listener of a BaseAdapter, in the form of BaseActivityCallback. */
public interface BaseItemListener extends BaseActivityCallback {
}
