/*
 * Handles the confirm button of a single-choice dialog. It reads the checked row, maps it to a
 * quality key, shows a loading indicator and sends a request built from the payload and that key.
 * The reply goes to a new UpdateCheckTask carrying the list, context and layout.
 */
package com.quavalix.ruanku.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.media.AppHelpers;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

import util.StringCipher;

/**
 * The download button of UpdateCheckTask's quality dialog: asks for the song (payload) in the
 * chosen quality's key, and UpdateCheckTask mode 2 downloads the answer's file.
 */
public final class SelectItemListener implements DialogInterface.OnClickListener {
    public final UpdateCheckTask task;
    public final Context context;
    public final ArrayList<String> keys;
    public final String payload;
    public final ArrayList list;
    public final CoordinatorLayout layout;

    public SelectItemListener(UpdateCheckTask task, Context context, ArrayList<String> keys, String payload, ArrayList list, CoordinatorLayout layout) {
        this.task = task;
        this.context = context;
        this.keys = keys;
        this.payload = payload;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button's which is not the row, so the checked position is read from the list view;
        // it is -1 (ListView.INVALID_POSITION) when nothing is checked.
        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        // If nothing is chosen, or the row lies past the key list, nothing is sent and no loading
        // indicator shows; with three keys, only positions 0 to 2 go on.
        if (position >= 0 && position < keys.size()) {
            StringCipher.showLoading(context);
            // The URL joins the decoded prefix, the payload, a second decoded part and the chosen
            // key, in that order.
            AppHelpers.get(StringCipher.decode("") + payload + StringCipher.decode("") + keys.get(position), null, null)
                    .enqueue(new UpdateCheckTask(list, context, layout));
        }
    }
}
