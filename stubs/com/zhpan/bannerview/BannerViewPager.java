/*
 * Stand-in for the BannerViewPager library (not served by any registry), written from the app's
 * calls: a ViewPager2 that shows the adapter's pages and turns to the next one every few seconds
 * (back to the first after the last) while the screen is resumed.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements DefaultLifecycleObserver {
    private static final long INTERVAL_MS = 3000;
    private final ViewPager2 pager;
    private final Runnable turnPage = this::showNext;
    private BaseBannerAdapter<T> adapter;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    public void create(List<T> list) {
        adapter.data.clear();
        adapter.data.addAll(list);
        if (pager.getAdapter() != adapter) {
            pager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        startLoop();
    }

    /** Turns to the next page and schedules the turn after it. */
    public void showNext() {
        if (pageCount() > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pageCount());
        }
        startLoop();
    }

    private int pageCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void startLoop() {
        removeCallbacks(turnPage);
        if (pageCount() > 1) {
            postDelayed(turnPage, INTERVAL_MS);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        startLoop();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
