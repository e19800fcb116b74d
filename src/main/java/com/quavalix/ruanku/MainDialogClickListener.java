/*
 * Lets one OnClickListener class stand in for five button handlers on MainActivity's bottom-sheet
 * dialogs; each handler receives the activity, the dialog and the clicked view.
 */
package com.quavalix.ruanku;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MainDialogClickListener implements View.OnClickListener {
    /**
     * 0 to 3 select the Nine, Ten, Eleven and Five handlers; every other value, including
     * negatives, lands on the Six handler.
     */
    public final int type;
    /**
     * Passed to each handler alongside the activity; the listener itself never touches it.
     */
    public final BottomSheetDialog dialog;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, BottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity.onDialogButtonNineClick(this.activity, this.dialog, view);
                return;
            case 1:
                MainActivity.onDialogButtonTenClick(this.activity, this.dialog, view);
                return;
            case 2:
                MainActivity.onDialogButtonElevenClick(this.activity, this.dialog, view);
                return;
            case 3:
                MainActivity.onDialogButtonFiveClick(this.activity, this.dialog, view);
                return;
            default:
                MainActivity.onDialogButtonSixClick(this.activity, this.dialog, view);
                return;
        }
    }
}
