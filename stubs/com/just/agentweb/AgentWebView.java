/*
 * Stand-in for AgentWeb's WebView (the AgentWeb library is not served by any registry), written
 * from the app's calls: the platform WebView.
 */
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class AgentWebView extends WebView {
    public AgentWebView(Context context) {
        super(context);
    }
}
