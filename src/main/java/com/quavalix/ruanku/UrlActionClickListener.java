/*
 * Serves two actions on a parsed video URL in VideoParseActivity. Index 0 copies the URL to the
 * clipboard and shows a short toast. Any other index sends an intent carrying the URL as its data.
 * Each branch catches and prints any exception, so a failure ends the click without crashing.
 */
package com.quavalix.ruanku;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class UrlActionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final VideoParseCallbacks.ParseCallback decoder;
    public final VideoParseModels.VideoUrlHolder urlHolder;

    public UrlActionClickListener(VideoParseCallbacks.ParseCallback parseCallback, VideoParseModels.VideoUrlHolder videoUrlHolder, int i) {
        this.caseIndex = i;
        this.decoder = parseCallback;
        this.urlHolder = videoUrlHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                VideoParseModels.VideoUrlHolder videoUrlHolder = this.urlHolder;
                VideoParseCallbacks.ParseCallback parseCallback = this.decoder;
                // getClass() throws NullPointerException on a null callback, and it runs outside
                // the try, so that exception is not caught.
                parseCallback.getClass();
                try {
                    ((ClipboardManager) view.getContext().getSystemService(VideoParseCallbacks.ParseCallback.decodeString("541f1509021d1e0306"))).setPrimaryClip(ClipData.newPlainText(VideoParseCallbacks.ParseCallback.decodeString("541f1509021d1e0306"), videoUrlHolder.getUrl()));
                    // The toast is shown only after setPrimaryClip returns without throwing.
                    Toast.makeText(((VideoParseActivity) parseCallback.activity).context, VideoParseCallbacks.ParseCallback.decodeString("d25139787d2e407e08657f05"), 0).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                VideoParseModels.VideoUrlHolder videoUrlHolder2 = this.urlHolder;
                VideoParseCallbacks.ParseCallback parseCallback2 = this.decoder;
                parseCallback2.getClass();
                try {
                    Intent intent = new Intent();
                    intent.setAction(VideoParseCallbacks.ParseCallback.decodeString("561f1a060d161d5a57170a011b0a4a5f12070d161150680f1c02"));
                    // Uri.parse does not validate, so a malformed URL still reaches startActivity.
                    intent.setData(Uri.parse(videoUrlHolder2.getUrl()));
                    ((VideoParseActivity) parseCallback2.activity).startActivity(intent);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
