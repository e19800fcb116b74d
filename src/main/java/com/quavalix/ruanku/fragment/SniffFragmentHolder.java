package com.quavalix.ruanku.fragment;

import android.support.v4.media.AppHelpers;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.just.agentweb.WebViewClient;
import com.quavalix.ruanku.ResultDispatcher;

/**
 * The sniffer's page client (kind 0, a SniffWebFragment): asks for the type and size of every
 * resource the page loads; ResultDispatcher sorts the answers into the image, video and audio tabs.
 */
public final class SniffFragmentHolder extends WebViewClient {
    public final int kind;
    public final Fragment fragment;

    public SniffFragmentHolder(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        AppHelpers.get(url, null, null).enqueue(new ResultDispatcher(this, url, 4));
    }
}
