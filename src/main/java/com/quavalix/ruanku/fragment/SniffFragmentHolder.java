package com.quavalix.ruanku.fragment;

import android.support.v4.media.u16f1u16f1u16f1u16f2u16f4_2;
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
        u16f1u16f1u16f1u16f2u16f4_2.get(url, null, null).enqueue(new ResultDispatcher(this, url, 4));
    }
}
