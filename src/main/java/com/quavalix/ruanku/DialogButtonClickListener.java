/*
 * Routes a click on one of a dialog's buttons to a static handler on RandomBeautiesActivity,
 * passing along the activity, the dialog and the clicked view so the handler can reach all three.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final RandomBeautiesActivity activity;

    public final AlertDialog dialog;

    public DialogButtonClickListener(RandomBeautiesActivity activity, AlertDialog dialog, int kind) {
        this.activity = activity;

        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 goes to the download handler and 1 to open-in-browser; every other value, not
        // just 2, falls through to copy-URL.
        switch (kind) {
            case 0:
                RandomBeautiesActivity.dispatchDownloadClick(activity, dialog, v);
                break;

            case 1:
                RandomBeautiesActivity.dispatchOpenInBrowserClick(activity, dialog, v);
                break;

            default:
                RandomBeautiesActivity.dispatchCopyUrlClick(activity, dialog, v);
                break;
        }
    }
}
