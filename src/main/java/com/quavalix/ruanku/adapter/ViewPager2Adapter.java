/*
 * Serves a fixed list of fragments as ViewPager2 pages, one per list entry, hosted by either an
 * activity or a parent fragment.
 */
package com.quavalix.ruanku.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPager2Adapter extends FragmentStateAdapter {

    private List<Fragment> mFragments;

    public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        // The caller's list is stored as given, so later changes to it change the pages.
        this.mFragments = fragments;
    }

    /** Pages nested in a fragment's own pager: they live in the fragment's child manager. */
    public ViewPager2Adapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.mFragments = fragments;
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }


    @Override
    public long getItemId(int position) {
        // Hash codes let a page keep its id when the list is reordered; FragmentStateAdapter needs
        // containsItem to agree with these ids.
        return mFragments.get(position).hashCode();
    }

    // Item ids are fragment hash codes, so they are not positions
    @Override
    public boolean containsItem(long itemId) {
        // A linear scan compares the long id against each widened int hash code.
        for (Fragment fragment : mFragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
