package com.quavalix.ruanku;

import android.view.View;

import com.quavalix.ruanku.adapter.SwitchListAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.base.BaseActivityCallback;

import java.util.HashMap;

/**
 * Kinds 0, 1 and 2 expect a String[] payload with BrowserActivity, BrowserDownActivity and
 * DownActivity respectively. Any other kind expects a SwitchListAdapter payload and
 * SearchActivity. A mismatch throws ClassCastException on click.
 */
public final class ItemClickDispatcher implements BaseActivityCallback {
    public final int kind;
    public final BaseActivity activity;
    public final Object payload;
    public ItemClickDispatcher(BaseActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }
    @Override
    public final void onItemClick(View arg0, int pos, Object arg2) {
        switch (kind) {
            case 0: {
                String[] strings = (String[])this.payload;
                // Only the HashMap type is checked at runtime. The String key and value types are
                // assumed.
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) arg2;
                BrowserActivity ba = (BrowserActivity) this.activity;
                BrowserActivity.onSwitchItemClick(ba, strings, arg0, item, pos);
                return;
            }
            case 1: {
                String[] strings = (String[])this.payload;
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) arg2;
                BrowserDownActivity bd = (BrowserDownActivity) this.activity;
                BrowserDownActivity.onSwitchItemClick(bd, strings, arg0, item, pos);
                return;
            }
            case 2: {
                String[] strings = (String[])this.payload;
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) arg2;
                DownActivity da = (DownActivity) this.activity;
                DownActivity.onSwitchItemClick(da, strings, arg0, item, pos);
                return;
            }
            default: {
                SwitchListAdapter sla = (SwitchListAdapter) this.payload;
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) arg2;
                SearchActivity sa = (SearchActivity) this.activity;
                SearchActivity.onSwitchItemClick(sa, sla, arg0, item, pos);
                return;
            }
        }
    }
}
