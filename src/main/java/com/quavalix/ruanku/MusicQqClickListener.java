/*
 * Sends a click to one of two static MusicQqActivity handlers, passing the activity and the
 * clicked view, with the handler fixed by the kind given at construction.
 */
package com.quavalix.ruanku;

import android.view.View;

/**
 * MusicQqActivity 中点击事件的分发，按 kind 调用对应的处理方法。
 */
public final class MusicQqClickListener implements View.OnClickListener {
    public final int kind;
    public final MusicQqActivity activity;

    public MusicQqClickListener(MusicQqActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // kind 0 calls onNavigationClick. Every other value calls onSearchClick.
        switch (kind) {
            case 0: MusicQqActivity.onNavigationClick(activity, view); break;
            default: MusicQqActivity.onSearchClick(activity, view); break;
        }
    }
}
