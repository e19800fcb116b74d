/*
 * Handles the two actions on a dialog showing a parsed video URL. Index 0 dismisses the dialog and
 * opens PlayerActivity with the URL, the toolbar title and a false flag as extras. Any other index
 * dismisses the dialog, copies the URL to the clipboard and shows a short toast. Both branches
 * reach the browser activity through the holder's activity field.
 */
package com.quavalix.ruanku;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quavalix.movie.activity.PlayerActivity;
import com.quavalix.ruanku.databinding.ActivityVideoParseBrowserBinding;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final AlertDialog dialog;
    public final VideoParseCallbacks.ParseTaskHolder holder;
    public final VideoParseModels.VideoUrlHolder urlHolder;

    public DialogActionClickListener(VideoParseCallbacks.ParseTaskHolder parseTaskHolder, AlertDialog alertDialog, VideoParseModels.VideoUrlHolder videoUrlHolder, int i) {
        this.caseIndex = i;
        this.holder = parseTaskHolder;
        this.dialog = alertDialog;
        this.urlHolder = videoUrlHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                VideoParseCallbacks.ParseTaskHolder parseTaskHolder = this.holder;
                // getClass() throws NullPointerException on a null holder, so that case fails
                // before the dialog is touched.
                parseTaskHolder.getClass();
                this.dialog.dismiss();
                // Open the parsed URL in the player with the page title
                Intent intent = new Intent();
                // Extra keys come from decodeString on each click, and whatever reads these extras
                // needs the same decoded keys.
                intent.putExtra(VideoParseCallbacks.ParseTaskHolder.decodeString("79756c"), this.urlHolder.getUrl());
                String titleKey = VideoParseCallbacks.ParseTaskHolder.decodeString("786f6f6a7b");
                // The cast throws ClassCastException unless the holder's activity is a
                // VideoParseBrowserActivity.
                VideoParseBrowserActivity browserActivity = (VideoParseBrowserActivity) parseTaskHolder.activity;
                // BrowserWebChromeClient sets this toolbar title from each reported page title.
                intent.putExtra(titleKey, ((ActivityVideoParseBrowserBinding) browserActivity.binding).toolbar.getTitle());
                intent.putExtra(VideoParseCallbacks.ParseTaskHolder.decodeString("65686d776d61"), false);
                intent.setClass(browserActivity.context, PlayerActivity.class);
                browserActivity.startActivity(intent);
                return;
            default:
                VideoParseCallbacks.ParseTaskHolder parseTaskHolder2 = this.holder;
                parseTaskHolder2.getClass();
                this.dialog.dismiss();
                VideoParseBrowserActivity videoParseBrowserActivity = (VideoParseBrowserActivity) parseTaskHolder2.activity;
                ((ClipboardManager) videoParseBrowserActivity.context.getSystemService(VideoParseCallbacks.ParseTaskHolder.decodeString("6f7d776b607f7c6164"))).setPrimaryClip(ClipData.newPlainText(VideoParseCallbacks.ParseTaskHolder.decodeString("6f7d776b607f7c6164"), this.urlHolder.getUrl()));
                // Duration 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(videoParseBrowserActivity.context, VideoParseCallbacks.ParseTaskHolder.decodeString("e9335b1a1f4c221c6a071d67"), 0).show();
                return;
        }
    }
}
