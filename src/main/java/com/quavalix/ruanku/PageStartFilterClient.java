/*
 * A WebViewClient whose onPageStarted, in modes 0, 1 and 3, returns without calling the AgentWeb
 * parent. Mode 2 and every other value run the parent's handling unchanged.
 */
package com.quavalix.ruanku;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

public final class PageStartFilterClient extends WebViewClient {
    /**
     * Fixed at construction, so one instance always filters or always forwards.
     */
    public final int mode;
    public PageStartFilterClient(int mode) {
        this.mode = mode;
    }
    private final void skipPageEvent(WebView v, String url, Bitmap favicon) {}
    private final void ignorePageEvent(WebView v, String url, Bitmap favicon) {}
    private final void dropPageEvent(WebView v, String url, Bitmap favicon) {}
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 0:
            case 1:
            case 3:
                // Returning before super means the parent's page-start handling does not run for
                // these modes.
                return;
            case 2:
            default:
                super.onPageStarted(view, url, favicon);
                return;
        }
    }
}
