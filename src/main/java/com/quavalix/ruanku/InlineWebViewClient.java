/*
 * Keeps every link inside the same WebView by loading it there and returning true, so the system
 * does not hand the URL elsewhere.
 */
package com.quavalix.ruanku;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class InlineWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
