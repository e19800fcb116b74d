/*
 * A WebViewClient shared by two kinds of owner, with each override choosing its behaviour by kind.
 * For kind 0, whose owner is a PageResolver, every finished page makes the owner's WebView load
 * one decoded URL. For other kinds, the HtmlWebView owner is notified only when the finished URL
 * is the view's current one. Kind 1 takes over all navigation, loading only URLs with either of
 * two decoded prefixes. The two static helpers decode the hex strings used here.
 */
package com.quavalix.ruanku.utils;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.floatingactionbutton.PageResolver;

import browser.HtmlWebView;

public final class PageWebClient extends WebViewClient {
    // 0: owner is the page loader; any other value: owner is an HtmlWebView
    public final int kind;
    /**
     * Cast to PageResolver or HtmlWebView according to kind, so a mismatched pair fails with
     * ClassCastException on the first callback.
     */
    public final Object owner;

    public PageWebClient(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    // Hex-decodes the input, then undoes a chained XOR with a fixed key.
    public static String decodeText(String str) {
        int length;
        try {
            // An odd trailing hex digit is ignored. Only lowercase digits are recognised, since
            // indexOf returns -1 for anything else and corrupts that byte.
            length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[(i * 2) + 1]));
            }
            byte key = 36;
            // Empty input makes bytes[0] throw, and null input throws too; both are caught and
            // give "". Example: input "5e" becomes byte 0x5e, and 0x5e ^ 23 (0x17) = 0x49, the
            // character 'I'.
            byte prev = (byte) (bytes[0] ^ 23);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                // Each output byte is the previous output XOR the next input byte XOR the key, so
                // one wrong digit corrupts every byte after it.
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Same scheme as decodeText with another key.
    public static String decodeAltText(String str) {
        int length;
        try {
            length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[(i * 2) + 1]));
            }
            byte key = 87;
            // Only the key and the first-byte mask differ from decodeText, so the same input gives
            // different text from the two methods.
            byte prev = (byte) (bytes[0] ^ 106);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (this.kind) {
            case 0:
                super.onPageFinished(webView, url);
                ((WebView) ((PageResolver) this.owner).webView).loadUrl(decodeText("7d2f33333634353f3d206a693a232e2f3c7d4b0b2e3239222909033e3533302326226f652502183d2504072a21252568682f28323c2c2f3e7e6e2f28323c2c2f3e150d2d2c2c2f3e7e653e2535331e383d254136"));
                return;
            default:
                // TextUtils.equals treats two nulls as equal. Finish events for any URL other than
                // the view's current one are ignored.
                if (TextUtils.equals(url, webView.getUrl())) {
                    HtmlWebView.notifyPageLoaded((HtmlWebView) this.owner);
                }
                super.onPageFinished(webView, url);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.kind) {
            case 0: {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                decodeText("fe6c3078501b634b0e6c71247c65317d78356e7702");
                return;
            }
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.kind) {
            case 1:
                // Both branches return true, so the WebView never navigates by itself. Prefixed
                // URLs are reloaded explicitly, and all others are dropped.
                if (url.startsWith(decodeAltText("024b57531d4257")) || url.startsWith(decodeAltText("024b5753541e4257"))) {
                    webView.loadUrl(url);
                    return true;
                }
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
