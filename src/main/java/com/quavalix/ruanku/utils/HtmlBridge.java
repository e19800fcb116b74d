/*
 * Receives a page's HTML from page script, parses it with jsoup and copies up to five fields into
 * a JSONObject under decoded key names. Each field comes from the first element matching a decoded
 * CSS selector, and a field whose element is absent is left out. The owning PageResolver supplies
 * both the host callback and the base address used for relative links. The JSON text is then
 * wrapped in an AppDetailsInfoLoader and posted to the UI thread of the host's activity.
 */
package com.quavalix.ruanku.utils;

import android.webkit.JavascriptInterface;

import callback.ResolveCallback;

import com.google.android.material.floatingactionbutton.PageResolver;
import com.quavalix.ruanku.AppDetailsActivity;
import com.quavalix.ruanku.AppDetailsInfoLoader;

import java.io.StringReader;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.HtmlTreeBuilder;
import org.jsoup.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public final class HtmlBridge {
    /**
     * Read on every call for its host callback and base URL, so it must be set up before the page
     * script calls in.
     */
    public final PageResolver webClient;

    public HtmlBridge(PageResolver webClient) {
        this.webClient = webClient;
    }

    // Called from page script with the loaded HTML; collects fields into JSON for the details screen.
    @JavascriptInterface
    public void onHtmlLoaded(String str) {
        ResolveCallback host = this.webClient.host;
        try {
            HtmlTreeBuilder treeBuilder = new HtmlTreeBuilder();
            // The base URI is empty, so jsoup cannot resolve relative attributes; the link is
            // completed by hand further down.
            Element document = new Parser(treeBuilder).parseInput(new StringReader(str), "");
            JSONObject json = new JSONObject();
            // Each lookup is independent: a missing element only drops that key, and the JSON
            // still goes to the screen with the keys that were found.
            Element textElement = document.selectFirst(PageResolver.decodeText("0f653b2a34252622"));
            if (textElement != null) {
                json.put(PageResolver.decodeText("4f252622"), textElement.text());
            }
            Element markedElement = document.selectFirst(PageResolver.decodeText("0f653b2a3b"));
            // An absent element yields an empty string, which fails the marker check below, so no
            // key is added.
            String markedText = markedElement != null ? markedElement.text() : "";
            if (markedText.contains(PageResolver.decodeText("09")) && markedText.indexOf(PageResolver.decodeText("08"), markedText.indexOf(PageResolver.decodeText("09"))) != -1) {
                // This takes the trimmed text from one character past the first opening marker up
                // to the first closing marker after it; a closing marker only before it adds no key.
                json.put(PageResolver.decodeText("52303935"), markedText.substring(markedText.indexOf(PageResolver.decodeText("09")) + 1, markedText.indexOf(PageResolver.decodeText("08"), markedText.indexOf(PageResolver.decodeText("09")))).trim());
            }
            Element extraElement = document.selectFirst(PageResolver.decodeText("0f653b2a332d2223243b31"));
            if (extraElement != null) {
                json.put(PageResolver.decodeText("5220202d3b22"), extraElement.text());
            }
            Element htmlElement = document.selectFirst(PageResolver.decodeText("0f653b2a3e2b3c"));
            if (htmlElement != null) {
                // Stores the inner HTML rather than the text, with each occurrence of one decoded
                // substring replaced by another before trimming.
                json.put(PageResolver.decodeText("452b3c3a3b31332e372c2b"), htmlElement.html().replace(PageResolver.decodeText("1d743a66"), PageResolver.decodeText("2b")).trim());
            }
            Node linkNode = document.selectFirst(PageResolver.decodeText("026d213233312d34"));
            if (linkNode != null) {
                // jsoup's attr returns an empty string when the attribute is absent, so the link
                // key is still written, just empty.
                String link = linkNode.attr(PageResolver.decodeText("49303d29"));
                if (link.startsWith(PageResolver.decodeText("0e"))) {
                    // relative value: prefix it with the owner's base address
                    link = (String) this.webClient.baseUrl + link;
                }
                json.put(PageResolver.decodeText("452132332829242f1b0d34"), link);
            }
            // JavascriptInterface calls arrive on a WebView background thread, so the loader is
            // posted with runOnUiThread rather than run here.
            AppDetailsInfoLoader loader = new AppDetailsInfoLoader(host, json.toString());
            ((AppDetailsActivity) host.activity).runOnUiThread(loader);
        } catch (JSONException e) {
            PageResolver.decodeText("6b33362b8c652e6f52245357275b6d2a6a790c");
            e.getMessage();
        }
    }
}
