/*
 * Routes clicks on a dialog's buttons to static handlers on AppDetailsActivity, passing along the
 * activity, the dialog and the clicked view, with caseId choosing the handler.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AppDetailsDialogClickListener implements View.OnClickListener {
    public final int caseId;
    public final AppDetailsActivity activity;
    public final AlertDialog dialog;

    public AppDetailsDialogClickListener(AppDetailsActivity appDetailsActivity, AlertDialog alertDialog, int i) {
        this.caseId = i;
        this.activity = appDetailsActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched exactly; any other caseId, negative values included, goes to
        // onConfirmDownloadClick.
        switch (this.caseId) {
            case 0:
                AppDetailsActivity.onCopyLinkClick(this.activity, this.dialog, view);
                return;
            case 1:
                AppDetailsActivity.onOpenLinkClick(this.activity, this.dialog, view);
                return;
            default:
                AppDetailsActivity.onConfirmDownloadClick(this.activity, this.dialog, view);
                return;
        }
    }
}
