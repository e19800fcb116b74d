/*
 * Fills the app-details screen from a JSON reply. run() closes the shared loading dialog, parses
 * the JSON into a map, hands one field to setDownUrl, and renders another field as HTML text. The
 * header image comes either from that text's prefix or, failing a marker check, from
 * FirstActivity.lanzou, and decodeString turns the hex keys and delimiters used for these lookups
 * into text.
 */
package com.quavalix.ruanku;

import android.graphics.drawable.Drawable;
import android.support.v4.media.AppHelpers;

import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.util.HashMap;

import callback.ResolveCallback;
import text.TextHelper;
import util.StringCipher;

public final class AppDetailsInfoLoader implements Runnable {
    public final ResolveCallback host;
    public final String json;

    public AppDetailsInfoLoader(ResolveCallback host, String json) {
        this.host = host;
        this.json = json;
    }

    // Hex-decodes the input, then undoes a chained XOR over the bytes.
    public static String decodeString(String str) {
        // Expects lowercase hex, where each pair becomes one byte: "4f" gives (4 << 4) | 15 = 79.
        // An odd last character is dropped by length / 2, and empty input fails at bArr[0], which,
        // like any other exception here, yields an empty string.
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                int high = "0123456789abcdef".indexOf(charArray[i2]) << 4;
                bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[i2 + 1]) | high);
            }
            byte key = (byte) 17;
            byte b = (byte) (bArr[0] ^ 68);
            bArr[0] = b;
            // b carries the previous decoded byte, so each output depends on every byte before it.
            for (int i3 = 1; i3 < length; i3++) {
                b = (byte) (b ^ bArr[i3] ^ key);
                bArr[i3] = b;
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void run() {
        StringCipher.loadingDialog.dismiss();
        // host.activity must be an AppDetailsActivity or the cast throws; the views changed below
        // belong to it, so this must run on its UI thread.
        AppDetailsActivity appDetailsActivity = (AppDetailsActivity) this.host.activity;
        HashMap hashMap = GsonFactory.getSingletonGson().fromJson(this.json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        // String.valueOf turns a missing key into the text "null" instead of failing.
        AppDetailsActivity.setDownUrl(appDetailsActivity, String.valueOf(hashMap.get(decodeString("201a090813121f1420360f"))));
        String info = String.valueOf(hashMap.get(decodeString("20100701000a08150c1710")));
        // The prefix is stripped before decrypting.
        appDetailsActivity.binding.info.setText(HtmlCompat.fromHtml(StringCipher.substringBetween(info.replace(TextHelper.getPrefix(info), "").trim(), decodeString("38"), ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
        if (TextHelper.getPrefix(info).contains(decodeString("2c0d1115"))) {
            AppHelpers.crossFade(Glide.with(appDetailsActivity).load(StringCipher.substringBetween(TextHelper.getPrefix(info), "", decodeString("78"))).centerCrop().priority(Priority.IMMEDIATE)).into(appDetailsActivity.binding.infoImage);
        } else {
            // Falls back to the icon of the list entry at the index given in the intent extra,
            // index 0 when the extra is absent.
            Object icon = FirstActivity.lanzou.get(appDetailsActivity.getIntent().getIntExtra(decodeString("340e0d0b0c0c1710"), 0)).get(decodeString("a04e217d4d27796f34"));
            AppHelpers.crossFade(Glide.with(appDetailsActivity).as(Drawable.class).load(icon).centerCrop().priority(Priority.IMMEDIATE)).into(appDetailsActivity.binding.infoImage);
        }
    }
}
