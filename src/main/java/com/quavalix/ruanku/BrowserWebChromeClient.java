/*
 * Keeps the browser toolbar in step with the loaded page: each reported title becomes the toolbar
 * title, and the page URL becomes the subtitle.
 */
package com.quavalix.ruanku;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

public final class BrowserWebChromeClient extends WebChromeClient {
    public final VideoParseBrowserActivity activity;

    public BrowserWebChromeClient(VideoParseBrowserActivity videoParseBrowserActivity) {
        this.activity = videoParseBrowserActivity;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        activity.binding.toolbar.setTitle(title);
        // The URL is read from the AgentWeb-owned WebView, not from the callback's webView
        // argument.
        activity.binding.toolbar.setSubtitle(VideoParseBrowserActivity.getAgentWeb(activity).getWebCreator().getWebView().getUrl());
    }
}
