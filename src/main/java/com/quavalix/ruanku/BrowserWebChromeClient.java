package com.quavalix.ruanku;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.quavalix.ruanku.databinding.ActivityVideoParseBrowserBinding;

public final class BrowserWebChromeClient extends WebChromeClient {
    public final VideoParseBrowserActivity activity;

    public BrowserWebChromeClient(VideoParseBrowserActivity videoParseBrowserActivity) {
        this.activity = videoParseBrowserActivity;
    }

    @Override // com.just.agentweb.WebChromeClient, android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String str) {
        // The superclass handles the title first. Then the toolbar shows the received title, with
        // the AgentWeb view's current URL as subtitle rather than the webView argument's URL.
        super.onReceivedTitle(webView, str);
        VideoParseBrowserActivity videoParseBrowserActivity = this.activity;
        ((ActivityVideoParseBrowserBinding) videoParseBrowserActivity.binding).toolbar.setTitle(str);
        ((ActivityVideoParseBrowserBinding) videoParseBrowserActivity.binding).toolbar.setSubtitle(VideoParseBrowserActivity.getAgentWeb(videoParseBrowserActivity).getWebCreator().getWebView().getUrl());
    }
}
