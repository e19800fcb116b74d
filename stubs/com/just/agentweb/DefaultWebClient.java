/*
 * Stand-in for AgentWeb's default page client (the AgentWeb library is not served by any
 * registry), written from the app's calls: used when the app gives none; holds the ways of
 * opening links that other apps handle.
 */
package com.just.agentweb;

public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays {
        /** Opens such links in the app that handles them. */
        DERECT,
        /** Never leaves the page for another app. */
        DISALLOW
    }
}
