package com.quavalix.music.activity;

import android.app.Dialog;
import android.view.View;

/** The close button of a player sheet: every kind (6 MusicOneFragment, 7 MusicTwoFragment, 8 SniffAudioFragment) closes the sheet. */
public final class ButtonClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public ButtonClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
