/*
 * Forwards clicks on the random-beauties screen's controls to static handlers on
 * RandomBeautiesActivity, chosen by the kind fixed at construction.
 */
package com.quavalix.ruanku;

import android.view.View;

public final class RandomBeautiesClickListener implements View.OnClickListener {
    public final RandomBeautiesActivity activity;

    public final int kind;

    public RandomBeautiesClickListener(RandomBeautiesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0, 1 and 2 select the download-list, back and refresh handlers; any other value,
        // not only 3, goes to the info handler.
        switch (kind) {
            case 0:
                RandomBeautiesActivity.dispatchDownloadListClick(activity, view);
                break;

            case 1:
                RandomBeautiesActivity.dispatchBackClick(activity, view);
                break;

            case 2:
                RandomBeautiesActivity.dispatchRefreshClick(activity, view);
                break;

            default:
                RandomBeautiesActivity.dispatchInfoClick(activity, view);
                break;
        }
    }
}
