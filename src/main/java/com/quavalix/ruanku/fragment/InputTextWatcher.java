package com.quavalix.ruanku.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quavalix.ruanku.base.BaseAdapter;

import java.util.HashMap;

/**
 * One listener for the tools tab, built with a kind and its owner: kind 1 names ThreeFragment's
 * tabs, kind 2 takes taps on ToolFragment's tool grid.
 */
public final class InputTextWatcher implements TabLayoutMediator.TabConfigurationStrategy,
        BaseAdapter.OnItemClickListener<HashMap<String, Object>> {
    public final int kind;
    public final Object owner;

    public InputTextWatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        ThreeFragment.callBindTabTitle((ThreeFragment) owner, tab, position);
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> data, int position) {
        ToolFragment.callHandleItemClick((ToolFragment) owner, view, data, position);
    }
}
