/*
 * Handles a click for a dialog in BrowserActivity, passing along the dialog and the text captured
 * at construction. Kind 0 calls openExternal, and any other kind calls copyToClipboard with the
 * same three values. The text is fixed when the listener is built, so a later change to the source
 * string does not reach it.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final BrowserActivity activity;
    public final AlertDialog dialog;
    public final String text;
    public DialogClickListener(BrowserActivity activity, AlertDialog dialog, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
    }
    @Override
    public final void onClick(View arg0) {
        switch (kind) {
            case 0: {
                AlertDialog d = this.dialog;
                BrowserActivity a = this.activity;
                // The stored text is passed as the URL argument in both branches.
                String url = this.text;
                BrowserActivity.openExternal(a, d, url, arg0);
                return;
            }
            // Every kind other than 0 copies to the clipboard.
            default: {
                AlertDialog d = this.dialog;
                BrowserActivity a = this.activity;
                String url = this.text;
                BrowserActivity.copyToClipboard(a, d, url, arg0);
                return;
            }
        }
    }
}
