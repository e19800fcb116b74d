/*
 * Handles the string result of an asynchronous load for the app details screen, branching on the
 * mode set at construction. Mode 0 pulls a URL out of the response and loads it in the screen's
 * WebView, falling back to an intent built from the launching intent. Any other mode fills the
 * info text and a circle-cropped icon. Marker strings are stored hex-encoded and decoded at call
 * time by the two static decoders, and onError reacts only in mode 0, by closing the shared
 * loading dialog.
 */
package com.quavalix.ruanku;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;

import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quavalix.ruanku.utils.ConfigSource;

import codec.UrlDecoder;
import util.StringCipher;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public final class AppDetailsLoader extends ConfigSource {
    public final int mode;
    public final AppDetailsActivity activity;

    public AppDetailsLoader(AppDetailsActivity appDetailsActivity, int mode) {
        super(1);

        this.mode = mode;
        this.activity = appDetailsActivity;
    }

    @Override
    public final void onResult(Object obj) {
        Exception e;

        switch (this.mode) {
            case 0:
                String response = (String) obj;

                try {
                    WebView webView = activity.binding.webview;
                    // Two slices of the response, each lying between a decoded opening marker and
                    // a shared closing marker, are joined directly into the URL; if either lookup
                    // throws, the catch below runs instead of loading.
                    webView.loadUrl(StringCipher.substringBetween(response, decodeHexXor("485e5a1b1f54485b5d410d54544e"), decodeHexXor("1955")) + StringCipher.substringBetween(response, decodeHexXor("485e5a1b0158574947440d54544e"), decodeHexXor("1955")));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // String.valueOf turns a missing extra into the text null, so Uri.parse never
                    // receives null.
                    Uri uri = Uri.parse(String.valueOf(activity.getIntent().getStringExtra(decodeHexXor("4b4e57"))));
                    Intent intent = new Intent();
                    intent.setAction(decodeHexXor("5f46435f544f44030e4e5358425313064b5e544f48093156455b"));
                    intent.setData(uri);
                    activity.startActivity(intent);
                    return;
                }
            default:
                String infoResponse = (String) obj;
                // Started before the views change, so the text and image updates below are
                // animated on the root layout.
                TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
                try {
                    if (infoResponse.contains(decodeHexXorAlt("774d180a43561a1807155b0a5604150114034409"))) {
                        String between = StringCipher.substringBetween(infoResponse, decodeHexXorAlt("774d180a43561a1807155b0a5604150114034409"), decodeHexXorAlt("774d180a43561a1807155b0a56041507180e4309"));
                        // The info text is the block with its own URL-decoded form removed,
                        // trimmed, cut at a decoded marker and rendered as compact HTML.
                        activity.binding.info.setText(HtmlCompat.fromHtml(StringCipher.substringBetween(between.replace(UrlDecoder.decode(between), "").trim(), decodeHexXorAlt("37"), ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
                        // When the decoded block carries this marker it supplies its own image
                        // URL, and the early return skips the fallback icon below.
                        if (UrlDecoder.decode(between).contains(decodeHexXorAlt("23091511"))) {
                            Glide.with(activity).load(StringCipher.substringBetween(UrlDecoder.decode(between), "", decodeHexXorAlt("77"))).centerCrop().priority(Priority.IMMEDIATE).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(activity.binding.infoImage);
                            return;
                        }
                    }
                    // The fallback icon comes from the FirstActivity.lanzou entry at the intent's
                    // integer extra, defaulting to index 0; a bad index throws and is only
                    // printed.
                    Glide.with(activity).as(Drawable.class).load(FirstActivity.lanzou.get(activity.getIntent().getIntExtra(decodeHexXorAlt("3b0a090f08081314"), 0)).get(decodeHexXorAlt("af4a257949237d6b30"))).centerCrop().priority(Priority.IMMEDIATE).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(activity.binding.infoImage);
                    return;
                } catch (Exception e3) {
                    e = e3;
                }
                e.printStackTrace();
                return;
        }
    }

    /**
     * Reads two lowercase hex characters per byte, dropping an odd trailing character, then
     * unchains the bytes: the first is XORed with 62 and each later one becomes the previous
     * output XOR the input byte XOR 73, and the result is read as UTF-8. Empty input makes bArr[0]
     * throw, and any exception returns an empty string.
     */
    public static String decodeHexXor(String str) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) (("0123456789abcdef".indexOf(charArray[i2]) << 4) | "0123456789abcdef".indexOf(charArray[i2 + 1]));
            }
            byte b = 73;
            byte b2 = (byte) (bArr[0] ^ 62);
            bArr[0] = b2;
            for (int i3 = 1; i3 < length; i3++) {
                b2 = (byte) ((b2 ^ bArr[i3]) ^ b);
                bArr[i3] = b2;
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {

            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same scheme as decodeHexXor with 75 for the first byte and 21 in the chain, so each string
     * must be passed to the decoder matching how it was encoded.
     */
    public static String decodeHexXorAlt(String str) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) (("0123456789abcdef".indexOf(charArray[i2]) << 4) | "0123456789abcdef".indexOf(charArray[i2 + 1]));
            }
            byte b = 21;
            byte b2 = (byte) (bArr[0] ^ 75);
            bArr[0] = b2;
            for (int i3 = 1; i3 < length; i3++) {
                b2 = (byte) ((b2 ^ bArr[i3]) ^ b);
                bArr[i3] = b2;
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {

            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onError(Exception exc) {
        // Errors in any mode other than 0 are dropped without feedback.
        if (this.mode == 0) {
            StringCipher.loadingDialog.dismiss();
        }
    }

    private final void ignoreError(Exception exc) {
    }
}
