/*
 * Routes clicks to MusicKgActivity: type 0 goes to onNavigationClick, every other value to
 * onSearchClick.
 */
package com.quavalix.ruanku;

import android.view.View;

public final class MusicKgClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so two buttons need two listeners with different values.
     */
    public final int type;
    public final MusicKgActivity activity;

    public MusicKgClickListener(MusicKgActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MusicKgActivity.onNavigationClick(this.activity, view);
                return;
            default:
                MusicKgActivity.onSearchClick(this.activity, view);
                return;
        }
    }
}
