/*
 * Turns a list-item click into a call on one static onSwitchItemClick handler, chosen by kind.
 * Kinds 0, 1 and 2 treat activity as a BrowserActivity, a BrowserDownActivity and a DownActivity,
 * with payload as a String[]. Any other kind treats activity as a SearchActivity and payload as a
 * SwitchListAdapter. If the constructor arguments do not match the kind, a ClassCastException is
 * thrown at click time, not at construction.
 */
package com.quavalix.ruanku;

import android.view.View;

import com.quavalix.ruanku.adapter.SwitchListAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.base.BaseActivityCallback;

import java.util.HashMap;

public final class ItemClickDispatcher implements BaseActivityCallback {
    public final int kind;
    public final BaseActivity activity;
    /**
     * Its type depends on kind: String[] for 0 to 2, SwitchListAdapter otherwise.
     */
    public final Object payload;
    public ItemClickDispatcher(BaseActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }
    @Override
    public final void onItemClick(View view, int pos, Object data) {
        switch (kind) {
            case 0: {
                String[] strings = (String[])this.payload;
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) data;
                BrowserActivity.onSwitchItemClick((BrowserActivity) this.activity, strings, view, item, pos);
                return;
            }
            case 1: {
                String[] strings = (String[])this.payload;
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) data;
                BrowserDownActivity.onSwitchItemClick((BrowserDownActivity) this.activity, strings, view, item, pos);
                return;
            }
            case 2: {
                String[] strings = (String[])this.payload;
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) data;
                DownActivity.onSwitchItemClick((DownActivity) this.activity, strings, view, item, pos);
                return;
            }
            // Every kind above 2, and any negative kind, goes to SearchActivity.
            default: {
                SwitchListAdapter sla = (SwitchListAdapter) this.payload;
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) data;
                SearchActivity.onSwitchItemClick((SearchActivity) this.activity, sla, view, item, pos);
                return;
            }
        }
    }
}
