/*
 * Dispatches a reply by kind. Kind 0 reads a song object nested two levels deep in a JSON reply
 * and passes it to the music fragment; a parse error or failed request closes the shared loading
 * dialog. Any other kind treats the reply as text for an app list fragment: it cuts out a section,
 * stores eight values from it, may build list items from repeated blocks, and then sends a
 * follow-up request whose reply goes to AppListHolder. If anything in that path throws, the
 * refresh ends as failed and the fragment moves on to its next source.
 */
package com.quavalix.ruanku.fragment;

import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;

import util.StringCipher;
import http.HttpRequest;
import network.DataHolder;

public final class RefreshResponseCallback extends ConfigSource {
    /**
     * 0 means the owner is a MusicRefreshCallback; any other value means it is an
     * AppList1Fragment. The casts in both handlers depend on this pairing.
     */
    public final int kind;
    public final Object owner;

    public RefreshResponseCallback(int index, Object capture) {
        super(1);
        kind = index;
        owner = capture;
    }


    @Override
    public final void onSuccess(Object response) {
        switch (kind) {
            case 0:
                String str = (String)response;
                try {
                    // Nested JSON objects are re-serialized and parsed again so each level comes
                    // out as a HashMap. If a key is missing, get returns null, Gson parses "null"
                    // back to null, and the next get throws a NullPointerException that is caught
                    // and closes the shared dialog, as a failure does.
                    HashMap<String, Object> res = new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {}.getType());
                    HashMap<String, Object> data = new Gson().fromJson(new Gson().toJson(res.get(decodeHexXorChain("04574747"))), new TypeToken<HashMap<String, Object>>() {}.getType());
                    HashMap<String, Object> song = new Gson().fromJson(new Gson().toJson(data.get(decodeHexXorChain("134e535b5c555a5b"))), new TypeToken<HashMap<String, Object>>() {}.getType());
                    // The fragment is reached through the public field of the MusicRefreshCallback
                    // owner.
                    MusicOneFragment.playMusicOf(((MusicRefreshCallback) owner).fragment, song);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    StringCipher.loadingDialog.dismiss();
                }
            break;

            default:
            String decoded = (String)response;
            AppList1Fragment listFragment = (AppList1Fragment) owner;
            try {
                // str2 and the marker after it bound the section. The fourth, sixth and seventh
                // values are read from the whole reply; every other value is read from this
                // section.
                String str2 = decodeHexXorChainAlt("265f57415b514a4d020a434945014d1e");
                // requireContext throws IllegalStateException once the fragment is detached. That
                // sends control to the outer catch and the failure path, so parsing stops partway
                // if the fragment detaches.
                listFragment.requireContext();
                String section = StringCipher.substringBetween(decoded, str2, decodeHexXorChainAlt("a93f46343354"));
                listFragment.requireContext();
                // Each of these values is looked up within the section using a start marker and an
                // end marker.
                AppList1Fragment.setFirstField(listFragment, StringCipher.substringBetween(section, decodeHexXorChainAlt("6707581351"), decodeHexXorChainAlt("6c")));
                listFragment.requireContext();
                AppList1Fragment.setSecondField(listFragment, StringCipher.substringBetween(section, decodeHexXorChainAlt("670d43410f51"), decodeHexXorChainAlt("6c")));
                listFragment.requireContext();
                AppList1Fragment.setThirdField(listFragment, StringCipher.substringBetween(section, decodeHexXorChainAlt("671e50410f5151"), decodeHexXorChainAlt("6747")));
                listFragment.requireContext();
                listFragment.requireContext();
                // This is a two-step lookup. A value read from the section, joined with a fixed
                // suffix, becomes the start marker that is searched for in the whole reply rather
                // than in the section.
                AppList1Fragment.setFourthField(listFragment, StringCipher.substringBetween(decoded, StringCipher.substringBetween(section, decodeHexXorChainAlt("671b5b0c51"), decodeHexXorChainAlt("6c")) + decodeHexXorChainAlt("6051"), decodeHexXorChainAlt("7b")));
                listFragment.requireContext();
                AppList1Fragment.setFifthField(listFragment, StringCipher.substringBetween(section, decodeHexXorChainAlt("67195b591b5151"), decodeHexXorChainAlt("6747")));
                listFragment.requireContext();
                listFragment.requireContext();
                // This is the same two-step lookup with a longer suffix; the seventh value below
                // uses the same suffix and end marker with a different key.
                AppList1Fragment.setSixthField(listFragment, StringCipher.substringBetween(decoded, StringCipher.substringBetween(section, decodeHexXorChainAlt("671f1f51"), decodeHexXorChainAlt("6c")) + decodeHexXorChainAlt("6051514b"), decodeHexXorChainAlt("67")));
                listFragment.requireContext();
                listFragment.requireContext();
                AppList1Fragment.setSeventhField(listFragment, StringCipher.substringBetween(decoded, StringCipher.substringBetween(section, decodeHexXorChainAlt("67000051"), decodeHexXorChainAlt("6c")) + decodeHexXorChainAlt("6051514b"), decodeHexXorChainAlt("67")));
                listFragment.requireContext();
                AppList1Fragment.setEighthField(listFragment, StringCipher.substringBetween(section, decodeHexXorChainAlt("671e491b51"), decodeHexXorChainAlt("6c")));
                // This block has its own catch, so a failure while building list items is only
                // logged and the follow-up request below is still sent.
                try {
                    if (decoded.contains(decodeHexXorChainAlt("7c1441531a0f43415e4c02530343561401435652454f444d5b1c50"))) {
                        FragmentActivity ctx = listFragment.context;
                        // The text after the first occurrence of the block marker is split on that
                        // same marker, so each array element holds one block.
                        String[] arr = StringCipher.substringBetween(decoded, decodeHexXorChainAlt("7c1441531a0f43415e4c02530343561401435652454f444d5b1c50"), "").split(decodeHexXorChainAlt("7c1441531a0f43415e4c02530343561401435652454f444d5b1c50"));
                        if (arr.length != 0) {
                            for (String raw : arr) {
                                HashMap<String, Object> item = new HashMap<>();
                                String firstKey = decodeHexXorChainAlt("294640");
                                FragmentActivity firstValueContext = listFragment.context;
                                item.put(firstKey, StringCipher.substringBetween(raw, decodeHexXorChainAlt("224f4e4440595156574612034b5208"), decodeHexXorChainAlt("69")));
                                String secondKey = decodeHexXorChainAlt("2e4340447672414c");
                                FragmentActivity secondValueContext = listFragment.context;
                                item.put(secondKey, StringCipher.substringBetween(raw, decodeHexXorChainAlt("7c1441531a0f43415e4c025308434945474340440b50"), decodeHexXorChainAlt("7c144153")));
                                String thirdKey = decodeHexXorChainAlt("2941");
                                FragmentActivity thirdValueContext = listFragment.context;
                                item.put(thirdKey, StringCipher.substringBetween(raw, decodeHexXorChainAlt("7c110d04565b4f1753"), decodeHexXorChainAlt("62")));
                                // The fourth entry of every item is a fixed value and is not read
                                // from the block.
                                item.put(decodeHexXorChainAlt("34514844"), decodeHexXorChainAlt("a72977102e701135760e375b213c5d2f13411f0d511d0b450c294a"));
                                // Items collect in newItems and are appended to allItems in one
                                // step after the loop.
                                AppList1Fragment.getNewItems(listFragment).add(item);
                            }
                            AppList1Fragment.getAllItems(listFragment).addAll(AppList1Fragment.getNewItems(listFragment));
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                HttpRequest paramsFetch = DataHolder.newRequest();
                String urlLabel = decodeHexXorChainAlt("28504c48");
                FragmentActivity prefixContext = listFragment.context;
                // The current source entry, chosen by sourceIndex, supplies the middle part of the
                // URL between two markers.
                String urlPart = StringCipher.substringBetween((String) AppList1Fragment.getSourceList(listFragment).get(AppList1Fragment.getSourceIndex(listFragment)), decodeHexXorChainAlt("28504c48"), decodeHexXorChainAlt("6e01404e0e"));
                String urlSuffix = decodeHexXorChainAlt("6e01404e");
                FragmentActivity suffixContext = listFragment.context;
                // The URL is built as a fixed prefix, then part of the source entry, then a fixed
                // suffix, then a value taken from the section.
                String fullUrl = urlLabel + urlPart + urlSuffix + StringCipher.substringBetween(section, decodeHexXorChainAlt("354b520056564b"), decodeHexXorChainAlt("67"));
                paramsFetch.url = fullUrl;
                String uaLabel = decodeHexXorChainAlt("156a5a5b13206a4e4756");
                // The user agent header uses the WebView default for the fragment's activity.
                String defaultUa = WebSettings.getDefaultUserAgent(listFragment.context);
                paramsFetch.addHeader(uaLabel, defaultUa);
                // The eight parameters come from the fragment's getters and are read only after
                // the setters above have run.
                paramsFetch.addParam(decodeHexXorChainAlt("2c58"), AppList1Fragment.getFirstParam(listFragment));
                paramsFetch.addParam(decodeHexXorChainAlt("264341"), AppList1Fragment.getSecondParam(listFragment));
                paramsFetch.addParam(decodeHexXorChainAlt("355041"), AppList1Fragment.getThirdParam(listFragment));
                paramsFetch.addParam(decodeHexXorChainAlt("305b"), AppList1Fragment.getFourthParam(listFragment));
                paramsFetch.addParam(decodeHexXorChainAlt("325b59"), AppList1Fragment.getFifthParam(listFragment));
                paramsFetch.addParam(decodeHexXorChainAlt("34"), AppList1Fragment.getSixthParam(listFragment));
                paramsFetch.addParam(decodeHexXorChainAlt("2b"), AppList1Fragment.getSeventhParam(listFragment));
                paramsFetch.addParam(decodeHexXorChainAlt("3549"), AppList1Fragment.getEighthParam(listFragment));
                // The response to this follow-up request is handled by AppListHolder, which is
                // given this callback.
                paramsFetch.build().execute(new AppListHolder(this));
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the refresh ends unsuccessfully, the fallback layout is shown and
                // the list is hidden.
                listFragment.binding.srl.finishRefresh(false);
                listFragment.binding.layout.setVisibility(View.VISIBLE);
                listFragment.binding.rv.setVisibility(View.INVISIBLE);
                // Advance to the next source, wrapping around at the end.
                int idx = AppList1Fragment.getSourceIndex(listFragment);
                idx++;
                AppList1Fragment.setSourceIndex(listFragment, idx);
                // With three sources and index 2, the increment gives 3, which is not below the
                // size, so the index returns to 0.
                if (AppList1Fragment.getSourceIndex(listFragment) >= AppList1Fragment.getSourceList(listFragment).size()) {
                    AppList1Fragment.setSourceIndex(listFragment, 0);
                }
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 0:
                // A failed song request only closes the shared loading dialog.
                StringCipher.loadingDialog.dismiss();
            break;

            default:
                ((AppList1Fragment) owner).context.runOnUiThread(new androidx.constraintlayout.helper.widget.KindRunnable(13, this));
            break;
        }
    }

    // Decodes a hex string whose bytes are chained together with XOR.
    public static String decodeHexXorChain(String hexStr) {
        try {
            int totalLength = hexStr.length() / 2;
            char[] hexChar = hexStr.toCharArray();
            byte[] buf = new byte[totalLength];
            for (int i = 0; i < totalLength; i++) {
                int offset = i * 2;
                int hi = "0123456789abcdef".indexOf(hexChar[offset]) << 4;
                int lo = "0123456789abcdef".indexOf(hexChar[offset + 1]);
                buf[i] = (byte) (hi | lo);
            }
            // The seed mask 96 and key 82 serve the JSON keys of the kind 0 path.
            byte prevKey = 82;
            byte seedMask = 96;
            byte initVal = (byte) (buf[0] ^ seedMask);
            buf[0] = initVal;
            byte prevByte = initVal;
            for (int j = 1; j < totalLength; j++) {
                byte curr = buf[j];
                byte mixed = (byte) (prevByte ^ curr ^ prevKey);
                buf[j] = mixed;
                prevByte = mixed;
            }
            byte[] result = buf;
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes a hex string whose bytes are chained together with XOR.
    public static String decodeHexXorChainAlt(String hexStr) {
        try {
            int totalLength = hexStr.length() / 2;
            char[] hexChar = hexStr.toCharArray();
            byte[] buf = new byte[totalLength];
            for (int i = 0; i < totalLength; i++) {
                int offset = i * 2;
                int hi = "0123456789abcdef".indexOf(hexChar[offset]) << 4;
                int lo = "0123456789abcdef".indexOf(hexChar[offset + 1]);
                buf[i] = (byte) (hi | lo);
            }
            // The seed mask 64 and key 76 serve every marker, key and value in the app list path,
            // so the two decoders cannot be swapped.
            byte prevKey = 76;
            byte seedMask = 64;
            byte initVal = (byte) (buf[0] ^ seedMask);
            buf[0] = initVal;
            byte prevByte = initVal;
            for (int j = 1; j < totalLength; j++) {
                // Each byte after the first depends on the decoded byte before it, so one bad hex
                // pair changes every later character.
                byte curr = buf[j];
                byte mixed = (byte) (prevByte ^ curr ^ prevKey);
                buf[j] = mixed;
                prevByte = mixed;
            }
            byte[] result = buf;
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
