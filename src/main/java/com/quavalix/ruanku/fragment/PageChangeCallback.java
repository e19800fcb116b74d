package com.quavalix.ruanku.fragment;

import androidx.viewpager2.widget.ViewPager2;

/**
 * No-op page change callback.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {}
