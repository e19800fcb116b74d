package com.quavalix.ruanku;

import android.content.DialogInterface;

/**
 * The confirm button of an API choice dialog. Kind 3 answers RandomBeautiesActivity, every other
 * kind VideoParseBrowserActivity; the activity must be of that class.
 */
public final class ApiSelectListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object activity;

    public ApiSelectListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 3:
                RandomBeautiesActivity.dispatchApiSelected((RandomBeautiesActivity) activity, dialog, which);
                return;
            default:
                VideoParseBrowserActivity.dispatchApiSelected((VideoParseBrowserActivity) activity, dialog, which);
        }
    }
}
