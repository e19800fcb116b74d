/*
 * Takes the text response of a load-more request and appends the items extracted from it to the
 * fragment's list. On success, nested substringBetween calls cut the item block out of the
 * response, split breaks it into chunks, and each chunk becomes one HashMap collected in
 * morelistmap. That batch is then appended to listmap, and the adapter is told only about the
 * inserted range. On failure the load-more indicator stops and the fragment's pageBack runs. Map
 * keys and text markers are kept as hex strings and turned into text by hexXorDecode.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.JsonSyntaxException;
import com.quavalix.ruanku.databinding.FragmentVxatAppBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;
import java.util.Objects;

import util.StringCipher;

/**
 * Handles the result of a load-more request: appends the new items to the list.
 */
public final class VxatAppLoadMoreCallback extends ConfigSource {
    public final VxatAppFragment fragment;
    public final FragmentVxatAppBinding binding;

    public VxatAppLoadMoreCallback(VxatAppFragment fragment, FragmentVxatAppBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }
    @Override
    public final void onFailure(Exception e) {
        binding.srl.finishLoadMore(false);
        // pageBack runs only on this failure path, never after a successful load.
        VxatAppFragment.pageBack(fragment);
    }
    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        // The indicator is marked successful before parsing, so a parse error below still leaves
        // the load reported as finished with success.
        binding.srl.finishLoadMore(true);
        try {
            // morelistmap is cleared so that it holds only this batch, because its size later
            // fixes the start and length of the inserted range.
            VxatAppFragment.getMorelistmap(fragment).clear();
            String content = StringCipher.substringBetween(StringCipher.substringBetween(response, hexXorDecode("791d485a13014050500909574f52481b5a065445504e4f0359"), hexXorDecode("791d485a13064a4857450b5a1754434b424a505843440b1554434b424a5058434406055d5c5d580e59")), hexXorDecode("79185643584f4a4c00064a4857450b5a175a59421359"), "");
            String[] parts = content.split(hexXorDecode("79185643584f4a4c00064a4857450b5a175a59421359"));
            // split drops trailing empty strings, so parts is empty only when the content is
            // nothing but separators; then nothing is appended and the adapter is not notified.
            if (parts.length != 0) {
                for (String part : parts) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(hexXorDecode("2c414f"), StringCipher.substringBetween(part, hexXorDecode("7910414f021644541b5a"), hexXorDecode("67")));
                    hashMap.put(hexXorDecode("2b4a494d"), StringCipher.substringBetween(part, hexXorDecode("3158585d4c1d5a"), hexXorDecode("67")));
                    hashMap.put(hexXorDecode("30425b"), StringCipher.substringBetween(part, hexXorDecode("2d5f52461e5a"), hexXorDecode("67")));
                    // The fourth value joins two substrings of the chunk with a fixed decoded text
                    // between them.
                    hashMap.put(hexXorDecode("3158414d"), StringCipher.substringBetween(part, hexXorDecode("790a46544a0b064a4857450b5a0651445942581559"), hexXorDecode("79561946544a15")) + hexXorDecode("63064e58460e") + StringCipher.substringBetween(part, hexXorDecode("790a46544a0b064a4857450b5a1358414d0259"), hexXorDecode("79561946544a15")));
                    VxatAppFragment.getMorelistmap(fragment).add(hashMap);
                }
                VxatAppFragment.getListmap(fragment).addAll(VxatAppFragment.getMorelistmap(fragment));
                // The cache size grows with the whole list, so the view of each row is kept rather
                // than recycled.
                binding.rv.setItemViewCacheSize(VxatAppFragment.getListmap(fragment).size());
                // With 20 rows already shown and 10 new ones, listmap holds 30, so the range
                // starts at 30 - 10 = 20 and spans 10. If no adapter is set, requireNonNull
                // throws, and the catch below absorbs that.
                Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(VxatAppFragment.getListmap(fragment).size() - VxatAppFragment.getMorelistmap(fragment).size(), VxatAppFragment.getMorelistmap(fragment).size());
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each pair of lowercase hex digits becomes one byte. The first byte is XORed with 0x45, and
     * each later byte is XORed with the previous decoded byte and key 69 (0x45). For input "4545",
     * byte 0 is 0x45 ^ 0x45 = 0x00 and byte 1 is 0x00 ^ 0x45 ^ 0x45 = 0x00. An odd trailing digit
     * is ignored. Empty input fails at bytes[0]; that exception is printed and yields an empty
     * string.
     */
    public static String hexXorDecode(String hex) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            byte keyXor = (byte) 69;
            String str = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = str.indexOf(chars[pos]) << 4;
                int low = str.indexOf(chars[pos + 1]);
                int b = high | low;
                bytes[i] = (byte) b;
            }
            byte firstByte = (byte) 0x45;
            byte prevValue = (byte) (firstByte ^ bytes[0]);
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
