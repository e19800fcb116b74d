/*
 * Takes the text response of a refresh request, rebuilds the fragment's listmap from it and
 * installs a new VxatAppAdapter. Parsing follows the load-more path: nested substringBetween calls
 * isolate the item block, split breaks it into chunks, and each chunk becomes a HashMap of four
 * values. Here the entries go straight into listmap after it is cleared. On failure only the
 * refresh indicator stops, and listmap and the adapter are left untouched. This class's
 * hexXorDecode uses its own first-byte mask and key, so its hex constants are encoded for those
 * values.
 */
package com.quavalix.ruanku.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.quavalix.ruanku.adapter.VxatAppAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.FragmentVxatAppBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;

import util.StringCipher;

/**
 * Handles the result of a refresh request: rebuilds the list and sets a new adapter.
 */
public final class VxatAppRefreshCallback extends ConfigSource {
    public final VxatAppFragment fragment;
    public final FragmentVxatAppBinding binding;

    public VxatAppRefreshCallback(VxatAppFragment fragment, FragmentVxatAppBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }
    @Override
    public final void onFailure(Exception e) {
        binding.srl.finishRefresh(false);
    }
    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        // The indicator is marked successful before parsing, so a parse error below still ends the
        // refresh as a success.
        binding.srl.finishRefresh(true);
        try {
            // Clearing comes first, so an exception partway through the loop leaves listmap
            // holding only the entries added so far, with no new adapter set.
            VxatAppFragment.getListmap(fragment).clear();
            String content = StringCipher.substringBetween(StringCipher.substringBetween(response, hexXorDecode("6e6f3a2861733222227b7b253d203a6928742637223c3d712b"), hexXorDecode("6e6f3a286174383a25377928652631393038222a313679672631393038222a313674772f2e2f2a7c2b")), hexXorDecode("6e6a24312a3d383e7274383a2537792865282b30612b"), "");
            String[] parts = content.split(hexXorDecode("6e6a24312a3d383e7274383a2537792865282b30612b"));
            // parts is empty only when the content is made up solely of separators, because split
            // drops trailing empty strings; then no adapter is built.
            if (parts.length != 0) {
                for (String part : parts) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(hexXorDecode("3b333d"), StringCipher.substringBetween(part, hexXorDecode("6e62333d706436266928"), hexXorDecode("70")));
                    hashMap.put(hexXorDecode("3c383b3f"), StringCipher.substringBetween(part, hexXorDecode("262a2a2f3e6f28"), hexXorDecode("70")));
                    hashMap.put(hexXorDecode("273029"), StringCipher.substringBetween(part, hexXorDecode("3a2d20346c28"), hexXorDecode("70")));
                    // The fourth value joins two substrings of the chunk with a fixed decoded text
                    // between them.
                    hashMap.put(hexXorDecode("262a333f"), StringCipher.substringBetween(part, hexXorDecode("6e783426387974383a253779287423362b302a672b"), hexXorDecode("6e246b34263867")) + hexXorDecode("74743c2a347c2a743c2a347c") + StringCipher.substringBetween(part, hexXorDecode("6e783426387974383a25377928612a333f702b"), hexXorDecode("6e246b34263867")));
                    VxatAppFragment.getListmap(fragment).add(hashMap);
                }
                // The transition is begun before setAdapter, so the swap of rows is animated.
                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                // A new adapter wraps listmap on each successful refresh instead of notifying the
                // existing one, so the whole list is rebound.
                BaseAdapter<HashMap<String, Object>> baseAdapter = new VxatAppAdapter(VxatAppFragment.getListmap(fragment));
                baseAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.ResultItemClickListener(18));
                binding.rv.setAdapter(baseAdapter);
            }
        } catch (JsonSyntaxException | NullPointerException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
    /**
     * This decoder works like the load-more one but uses different values: the first byte is XORed
     * with 0x52, and each later byte with the previous decoded byte and key 55 (0x37). For input
     * "5237", byte 0 is 0x52 ^ 0x52 = 0x00 and byte 1 is 0x00 ^ 0x37 ^ 0x37 = 0x00. Digits must be
     * lowercase, because indexOf returns -1 for any character missing from the lookup string. Any
     * exception is printed and yields an empty string.
     */
    public static String hexXorDecode(String hex) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            byte keyXor = (byte) 55;
            String str = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = str.indexOf(chars[pos]) << 4;
                int low = str.indexOf(chars[pos + 1]);
                int b = high | low;
                bytes[i] = (byte) b;
            }
            byte firstByte = (byte) 0x52;
            byte prevValue = (byte) (bytes[0] ^ firstByte);
            bytes[0] = prevValue;
            for (int i = 1; i < length; i++) {
                byte currentByte = bytes[i];
                byte currentKey = keyXor;
                prevValue = (byte) (prevValue ^ currentByte ^ currentKey);
                bytes[i] = prevValue;
            }
            String state = new String(bytes, "UTF-8");
            return state;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
