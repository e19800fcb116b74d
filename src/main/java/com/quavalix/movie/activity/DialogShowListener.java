package com.quavalix.movie.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quavalix.ruanku.DialogOptionListener;
import com.quavalix.ruanku.RandomBeautiesActivity;
import com.quavalix.ruanku.ResultDispatcher;
import com.quavalix.ruanku.databinding.DialogMusicPlayBinding;
import com.quavalix.ruanku.fragment.LineWidthSheetCallback;
import com.quavalix.ruanku.fragment.PlaybackLoader;
import com.quavalix.ruanku.fragment.SniffAudioFragment;

/**
 * What a dialog does once shown; kind picks it and owner and extra must have that kind's types.
 * 1: RandomBeautiesActivity's info dialog takes over its buttons. 2: the parse result dialog's
 * buttons download, open and copy the text in extra (DialogOptionListener 0, 1, 2). 5 and 6: the
 * player sheet of a PlaybackLoader opens fully; with 5 (MusicOneFragment) its handle line follows
 * the drag. 7: SniffAudioFragment sets up its player sheet (extra: its binding).
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Object owner;
    public final Dialog dialog;
    public final Object extra;
    public final int kind;

    public DialogShowListener(Object owner, Dialog dialog, int kind) {
        this(owner, dialog, null, kind);
    }

    public DialogShowListener(Object owner, Dialog dialog, Object extra, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 1:
                RandomBeautiesActivity.dispatchInfoDialogShow((RandomBeautiesActivity) owner, (AlertDialog) dialog, dialogInterface);
                return;
            case 2: {
                AlertDialog alert = (AlertDialog) dialog;
                ResultDispatcher dispatcher = (ResultDispatcher) owner;
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogOptionListener(dispatcher, alert, (String) extra, 0));
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DialogOptionListener(dispatcher, alert, (String) extra, 1));
                alert.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new DialogOptionListener(dispatcher, alert, (String) extra, 2));
                return;
            }
            case 7:
                SniffAudioFragment.onSheetShow((SniffAudioFragment) owner, (BottomSheetDialog) dialog, (DialogMusicPlayBinding) extra, dialogInterface);
                return;
            default: {
                FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (kind == 5) {
                    behavior.addBottomSheetCallback(new LineWidthSheetCallback((PlaybackLoader) owner, (DialogMusicPlayBinding) extra));
                }
            }
        }
    }
}
