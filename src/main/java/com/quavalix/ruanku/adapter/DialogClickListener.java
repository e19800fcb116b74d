/*
 * Forwards a click on a dialog control to one of two static DownAdapter handlers, passing along
 * the adapter, dialog and download entity fixed at construction, plus the clicked view.
 */
package com.quavalix.ruanku.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;

public final class DialogClickListener implements View.OnClickListener{
    public final int action;
    public final DownAdapter adapter;
    public final AlertDialog dialog;
    public final AbsEntity entity;

    public DialogClickListener(DownAdapter downAdapter, AlertDialog alertDialog, AbsEntity absEntity, int i) {
        this.action = i;
        this.adapter = downAdapter;
        this.dialog = alertDialog;
        this.entity = absEntity;
    }

    @Override
    public final void onClick(View view) {
        // Only action 0 reaches the primary handler; every other value, negative ones included,
        // goes to the secondary handler.
        switch (this.action) {
            case 0:
                DownAdapter.onDialogPrimaryClick(this.adapter, this.dialog, this.entity, view);
                return;
            default:
                DownAdapter.onDialogSecondaryClick(this.adapter, this.dialog, this.entity, view);
                return;
        }
    }
}
