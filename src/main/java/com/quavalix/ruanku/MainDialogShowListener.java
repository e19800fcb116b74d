/*
 * Forwards a dialog's show event to MainActivity together with the bottom-sheet dialog and its
 * DialogInformBinding captured at construction, so the handler can reach the inflated views once
 * the dialog is shown.
 */
package com.quavalix.ruanku;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quavalix.ruanku.databinding.DialogInformBinding;

public final class MainDialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final BottomSheetDialog dialog;
    public final DialogInformBinding binding;
    public final MainActivity activity;

    public MainDialogShowListener(MainActivity activity, BottomSheetDialog dialog, DialogInformBinding binding, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Type 0 calls onInformDialogShow and any other value calls onInformDialogSetup; both
        // receive the same four arguments, so only the type tells them apart.
        switch (this.type) {
            case 0:
                MainActivity.onInformDialogShow(this.activity, this.dialog, this.binding, dialogInterface);
                return;
            default:
                MainActivity.onInformDialogSetup(this.activity, this.dialog, this.binding, dialogInterface);
                return;
        }
    }
}
