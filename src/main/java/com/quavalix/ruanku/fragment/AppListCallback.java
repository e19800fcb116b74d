/*
 * Handles the result of a request made for the app-list fragment, with `mode` choosing what
 * happens. In mode 0 a successful response is cut down to one section and several form values are
 * stored on the fragment. Repeated entries found in the full response are turned into maps and
 * added to the fragment's lists. A follow-up request is then built from the fragment's website
 * URL, a path from the section and the fragment's session values, and its response goes to
 * `AppSearchHolder`. Any other mode skips the form and entry parsing, sends the same kind of
 * request and hands the response to `LoadMoreCallback`.
 */
package com.quavalix.ruanku.fragment;

import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import util.StringCipher;

import com.quavalix.ruanku.databinding.FragmentAppListBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import http.HttpRequest;

import java.util.HashMap;

import network.DataHolder;

public final class AppListCallback extends ConfigSource {
    /**
     * Branch selector for `onSuccess` and `onFailure`: 0 takes the form-parsing path, and every
     * other value takes the load-more path.
     */
    public final int mode;
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public AppListCallback(AppListFragment fragment, FragmentAppListBinding binding, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
        this.binding = binding;
    }

    private final void ignoreException(Exception e) {}

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decodeHexXor(String str) {
        try {
            // Every two hex characters become one byte, so a trailing odd character is dropped. A
            // character outside lowercase 0-9a-f makes `indexOf` return -1, which spoils that byte
            // rather than throwing.
            byte[] bytes = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            int i = 0;
            for (int i2 = 0; i2 < bytes.length; i2++) {
                int i3 = i + 1;
                int i4 = i3 + 1;
                bytes[i2] = (byte) (("0123456789abcdef".indexOf(charArray[i]) << 4) | "0123456789abcdef".indexOf(charArray[i3]));
                i = i4;
            }
            byte xorKey = 0x49;
            // An empty input leaves `bytes` with length 0, so this index throws and the catch
            // returns "".
            bytes[0] = (byte) (125 ^ bytes[0]);
            for (int i5 = 1; i5 < bytes.length; i5++) {
                // Works in place from left to right, so `bytes[i5 - 1]` is already the decoded
                // previous byte. For input "0000", byte 0 becomes 0^125 = 125 and byte 1 becomes
                // (0^125)^0x49 = 52.
                bytes[i5] = (byte) ((bytes[i5] ^ bytes[i5 - 1]) ^ xorKey);
            }
            // Invalid UTF-8 sequences are replaced during decoding rather than thrown.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Same scheme as decodeHexXor with a different key.
    public static String decodeHexXorAlt(String str) {
        try {
            byte[] bytes = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            int i = 0;
            for (int i2 = 0; i2 < bytes.length; i2++) {
                int i3 = i + 1;
                int i4 = i3 + 1;
                bytes[i2] = (byte) (("0123456789abcdef".indexOf(charArray[i]) << 4) | "0123456789abcdef".indexOf(charArray[i3]));
                i = i4;
            }
            byte xorKey = 123;
            // The first byte is XORed with 66 and the chain key is 123. For input "0000" this
            // gives 66, then (0^66)^123 = 57.
            bytes[0] = (byte) (66 ^ bytes[0]);
            for (int i5 = 1; i5 < bytes.length; i5++) {
                bytes[i5] = (byte) ((bytes[i5] ^ bytes[i5 - 1]) ^ xorKey);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Only mode 0 reacts to a failure, by posting `UiUpdateRunnable` with code 2 to the
        // activity's UI thread so the binding is changed from the main thread. Other modes do
        // nothing here.
        switch (this.mode) {
            case 0:
                this.fragment.context.runOnUiThread(new UiUpdateRunnable(this.binding, 2));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0: {
                // The cast comes before any try block, so a non-String result throws out of
                // `onSuccess` uncaught.
                String responseString = (String) result;
                AppListFragment fragment = this.fragment;
                try {
                    // `requireContext` throws `IllegalStateException` when the fragment is
                    // detached. That exception is caught below and ends the whole branch, so no
                    // values are stored past that point and no request is sent.
                    fragment.requireContext();
                    // All later lookups except sign, code and mark search only this section, not
                    // the full response.
                    String section = StringCipher.substringBetween(responseString, decodeHexXor("1b5a52445e544f48070f464c4004481b"), decodeHexXor("943a43313651"));
                    fragment.requireContext();
                    AppListFragment.setFormToken(fragment, StringCipher.substringBetween(section, decodeHexXor("5a025d1654"), decodeHexXor("51")));
                    fragment.requireContext();
                    AppListFragment.setFormKey(fragment, StringCipher.substringBetween(section, decodeHexXor("5a0846440a54"), decodeHexXor("51")));
                    fragment.requireContext();
                    AppListFragment.setFormHash(fragment, StringCipher.substringBetween(section, decodeHexXor("5a1b55440a5454"), decodeHexXor("5a42")));
                    fragment.requireContext();
                    fragment.requireContext();
                    // A two-step lookup: a value read from the section, plus a suffix, becomes the
                    // start marker for a search of the full response. So the sign comes from
                    // outside the section, and so do the code and mark below.
                    AppListFragment.setFormSign(fragment, StringCipher.substringBetween(responseString, StringCipher.substringBetween(section, decodeHexXor("5a1e5e0954"), decodeHexXor("51")) + decodeHexXor("5d54"), decodeHexXor("46")));
                    fragment.requireContext();
                    AppListFragment.setFormTime(fragment, StringCipher.substringBetween(section, decodeHexXor("5a1c5e5c1e5454"), decodeHexXor("5a42")));
                    fragment.requireContext();
                    fragment.requireContext();
                    AppListFragment.setFormCode(fragment, StringCipher.substringBetween(responseString, StringCipher.substringBetween(section, decodeHexXor("5a1a1a54"), decodeHexXor("51")) + decodeHexXor("5d54544e"), decodeHexXor("5a")));
                    fragment.requireContext();
                    fragment.requireContext();
                    AppListFragment.setFormMark(fragment, StringCipher.substringBetween(responseString, StringCipher.substringBetween(section, decodeHexXor("5a050554"), decodeHexXor("51")) + decodeHexXor("5d54544e"), decodeHexXor("5a")));
                    fragment.requireContext();
                    AppListFragment.setFormState(fragment, StringCipher.substringBetween(section, decodeHexXor("5a1b4c1e54"), decodeHexXor("51")));
                    // Entry parsing has its own try, so a failure here is only printed and the
                    // follow-up request is still sent.
                    try {
                        if (responseString.contains(decodeHexXor("411144561f0a46445b4907560646531104465357404a41485e1955"))) {
                            FragmentActivity activity = fragment.context;
                            // The text after the first occurrence of the marker is split on that
                            // same marker, giving one entry per later occurrence.
                            String[] entries = StringCipher.substringBetween(responseString, decodeHexXor("411144561f0a46445b4907560646531104465357404a41485e1955"), "")
                                    .split(decodeHexXor("411144561f0a46445b4907560646531104465357404a41485e1955"));
                            if (entries.length != 0) {
                                for (String entry : entries) {
                                    // Each map gets four keys. Three values are cut from the
                                    // entry, and the fourth is the same constant for every entry.
                                    HashMap map = new HashMap<>();
                                    String firstKey = decodeHexXor("144345");
                                    FragmentActivity activity1 = fragment.context;
                                    map.put(firstKey, StringCipher.substringBetween(entry, decodeHexXor("1f4a4b41455c5453524317064e570d"), decodeHexXor("54")));
                                    String secondKey = decodeHexXor("1346454173774449");
                                    FragmentActivity activity2 = fragment.context;
                                    map.put(secondKey, StringCipher.substringBetween(entry, decodeHexXor("411144561f0a46445b4907560d464c40424645410e55"), decodeHexXor("41114456")));
                                    String thirdKey = decodeHexXor("1444");
                                    FragmentActivity activity3 = fragment.context;
                                    map.put(thirdKey, StringCipher.substringBetween(entry, decodeHexXor("41140801535e4a1256"), decodeHexXor("5f")));
                                    map.put(decodeHexXor("09544d41"), decodeHexXor("9a2c72152b751430730b325e2439582a16441a0854180e40092c4f"));
                                    AppListFragment.getExtraApps(fragment).add(map);
                                }
                                // The whole extra-apps list is appended, including anything it
                                // held before this response.
                                AppListFragment.getAppList(fragment).addAll(AppListFragment.getExtraApps(fragment));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HttpRequest request = DataHolder.newRequest();
                    String urlPrefix = decodeHexXor("1555494d");
                    FragmentActivity activity = fragment.context;
                    // The host is the part of the website URL between two markers. `urlPrefix` is
                    // the same string as the start marker, so the rebuilt URL begins with the same
                    // text the host was cut from.
                    String host = StringCipher.substringBetween(AppListFragment.getWebsiteUrl(fragment), decodeHexXor("1555494d"), decodeHexXor("5304454b0b"));
                    String separator = decodeHexXor("5304454b");
                    fragment.requireContext();
                    // The final path segment comes from the section. If the fragment detached
                    // after entry parsing, `requireContext` aborts before the URL is set.
                    request.url = urlPrefix + host + separator + StringCipher.substringBetween(section, decodeHexXor("084e570553534e"), decodeHexXor("5a"));
                    String userAgentHeader = decodeHexXor("286f5f5e16256f4b4253");
                    // The WebView's default user agent is sent, so this request carries the same
                    // agent string the device's WebView would.
                    String defaultUserAgent = WebSettings.getDefaultUserAgent(fragment.context);
                    request.addHeader(userAgentHeader, defaultUserAgent);
                    // Eight parameters come from the fragment's session getters, not from the form
                    // values set above.
                    request.addParam(decodeHexXor("115d"), AppListFragment.getSessionToken(fragment));
                    request.addParam(decodeHexXor("1b4644"), AppListFragment.getSessionKey(fragment));
                    request.addParam(decodeHexXor("085544"), AppListFragment.getSessionHash(fragment));
                    request.addParam(decodeHexXor("0d5e"), AppListFragment.getSessionSign(fragment));
                    request.addParam(decodeHexXor("0f5e5c"), AppListFragment.getSessionTime(fragment));
                    request.addParam(decodeHexXor("09"), AppListFragment.getSessionCode(fragment));
                    request.addParam(decodeHexXor("16"), AppListFragment.getSessionMark(fragment));
                    request.addParam(decodeHexXor("084c"), AppListFragment.getSessionState(fragment));
                    // The request is sent asynchronously, and its response is handled by
                    // `AppSearchHolder`, which keeps a reference to this callback.
                    request.build().enqueue(new AppSearchHolder(this));
                } catch (Exception e2) {
                    // Errors here are only printed. Unlike `onFailure`, no `UiUpdateRunnable` is
                    // posted.
                    e2.printStackTrace();
                }
                return;
            }
            default: {
                String listResponse = (String) result;
                AppListFragment appListFragment = this.fragment;
                try {
                    appListFragment.requireContext();
                    // This path parses only the section and sets no form values, then repeats the
                    // request shape of mode 0 using strings from `decodeHexXorAlt`.
                    String section = StringCipher.substringBetween(listResponse, decodeHexXorAlt("246860766c667d7a353d747e72367a29"), decodeHexXorAlt("ab0871030463"));
                    HttpRequest request = DataHolder.newRequest();
                    String urlPrefix = decodeHexXorAlt("2a677b7f");
                    FragmentActivity activity = appListFragment.context;
                    String host = StringCipher.substringBetween(AppListFragment.getWebsiteUrl(appListFragment), decodeHexXorAlt("2a677b7f"), decodeHexXorAlt("6c36777939"));
                    String separator = decodeHexXorAlt("6c367779");
                    FragmentActivity activity1 = appListFragment.context;
                    request.url = urlPrefix + host + separator + StringCipher.substringBetween(section, decodeHexXorAlt("377c653761617c"), decodeHexXorAlt("65"));
                    String userAgentHeader = decodeHexXorAlt("175d6d6c24175d797061");
                    String defaultUserAgent = WebSettings.getDefaultUserAgent(appListFragment.context);
                    request.addHeader(userAgentHeader, defaultUserAgent);
                    request.addParam(decodeHexXorAlt("2e6f"), AppListFragment.getSessionToken(appListFragment));
                    request.addParam(decodeHexXorAlt("247476"), AppListFragment.getSessionKey(appListFragment));
                    request.addParam(decodeHexXorAlt("376776"), AppListFragment.getSessionHash(appListFragment));
                    request.addParam(decodeHexXorAlt("326c"), AppListFragment.getSessionSign(appListFragment));
                    request.addParam(decodeHexXorAlt("306c6e"), AppListFragment.getSessionTime(appListFragment));
                    request.addParam(decodeHexXorAlt("36"), AppListFragment.getSessionCode(appListFragment));
                    request.addParam(decodeHexXorAlt("29"), AppListFragment.getSessionMark(appListFragment));
                    request.addParam(decodeHexXorAlt("377e"), AppListFragment.getSessionState(appListFragment));
                    // The response goes to `LoadMoreCallback`, which reads this callback's binding
                    // and fragment to append the next page.
                    request.build().enqueue(new LoadMoreCallback(this));
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                return;
            }
        }
    }
}
