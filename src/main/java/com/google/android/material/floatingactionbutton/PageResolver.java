package com.google.android.material.floatingactionbutton;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.quavalix.ruanku.utils.HtmlBridge;
import com.quavalix.ruanku.utils.PageWebClient;

import callback.ResolveCallback;

/**
 * Resolves a cloud-drive page in a hidden WebView: when the page has loaded, its HTML is handed to
 * an HtmlBridge, which sends the page details to the host.
 */
public final class PageResolver {
    // Base address that relative links of the page are resolved against
    public final String baseUrl;
    // The hidden WebView
    public final WebView webView;
    // The screen the details go to
    public final ResolveCallback host;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public PageResolver(String baseUrl, WebView webView, ResolveCallback host) {
        this.baseUrl = baseUrl;
        this.webView = webView;
        this.host = host;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new HtmlBridge(this), decodeText(""));
        webView.setWebViewClient(new PageWebClient(0, this));
    }

    /** Decoder of the app's hidden strings: none is decoded here, the text is returned as it is. */
    public static String decodeText(String text) {
        return text;
    }
}
