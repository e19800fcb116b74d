/*
 * An AgentWeb WebChromeClient with no overrides, so every callback keeps the library's default
 * behaviour.
 */
package com.quavalix.ruanku;

import com.just.agentweb.WebChromeClient;

public final class PlainWebChromeClient extends WebChromeClient {
}
