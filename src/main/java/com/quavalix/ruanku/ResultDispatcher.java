/*
 * Receives a String[] through ConfigSource and posts a TaskRunnable onto the UI thread of the
 * object that owns it. Kinds 0 and 1 treat owner as an AtlasResultHandler and use its activity.
 * Kinds 2 and 3 treat it as a ParseResultCallback, and any other kind treats it as a
 * SniffFragmentHolder whose fragment is a SniffWebFragment. The file also holds five
 * hex-and-chained-XOR string decoders, which differ only in their first-byte mask and chain key.
 */
package com.quavalix.ruanku;

import com.quavalix.ruanku.utils.ConfigSource;

public final class ResultDispatcher extends ConfigSource {
    public final int kind;
    /**
     * Its runtime type must match kind, or onResult throws a ClassCastException.
     */
    public final Object owner;
    public final String label;
    public ResultDispatcher(Object owner, String label, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.label = label;
    }
    private final void discardError(Exception ignored) {}
    private final void skipError(Exception ignored) {}
    private final void dropError(Exception ignored) {}
    private final void ignoreError(Exception ignored) {}
    private final void swallowError(Exception ignored) {}
    // Hex-decodes the input and reverses the chained XOR.
    public static String decodeHexXorFirst(String str) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            String hexDigits = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) ((hexDigits.indexOf(chars[pos]) << 4) | (hexDigits.indexOf(chars[pos + 1])));
            }
            // Mask 0x09 and key 0x76. An empty input fails at bytes[0] and comes back as "".
            byte key = (byte) 0x76;
            bytes[0] = (byte) (bytes[0] ^ 0x09);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    // Hex-decodes the input and reverses the chained XOR.
    public static String decodeHexXorSecond(String str) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            String hexDigits = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) ((hexDigits.indexOf(chars[pos]) << 4) | (hexDigits.indexOf(chars[pos + 1])));
            }
            // Uses the same key 0x1 as decodeHexXorFifth, but with mask 0x46 instead of 0x77. The
            // first difference, 0x46 ^ 0x77 = 0x31, carries down the chain, so every output byte
            // of the two decoders differs by 0x31 for the same input.
            byte key = (byte) 0x1;
            bytes[0] = (byte) (bytes[0] ^ 0x46);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    // Hex-decodes the input and reverses the chained XOR.
    public static String decodeHexXorThird(String str) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            String hexDigits = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) ((hexDigits.indexOf(chars[pos]) << 4) | (hexDigits.indexOf(chars[pos + 1])));
            }
            // Mask 0x06 and key 0x48. Uppercase hex input is decoded wrongly here, as in the other
            // decoders.
            byte key = (byte) 0x48;
            bytes[0] = (byte) (bytes[0] ^ 0x06);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    // Hex-decodes the input and reverses the chained XOR.
    public static String decodeHexXorFourth(String str) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            String hexDigits = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) ((hexDigits.indexOf(chars[pos]) << 4) | (hexDigits.indexOf(chars[pos + 1])));
            }
            // Mask 0x61 and key 0x75. The decoding steps are otherwise identical to
            // decodeHexXorFirst.
            byte key = (byte) 0x75;
            bytes[0] = (byte) (bytes[0] ^ 0x61);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    // Hex-decodes the input and reverses the chained XOR.
    public static String decodeHexXorFifth(String str) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            String hexDigits = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) ((hexDigits.indexOf(chars[pos]) << 4) | (hexDigits.indexOf(chars[pos + 1])));
            }
            byte key = (byte) 0x1;
            bytes[0] = (byte) (bytes[0] ^ 0x77);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public final void onError(Exception e) {
        switch (kind) {
            case 0: break;
        }
    }
    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                // The cast happens before posting, so a result that is not a String[] throws here
                // rather than on the UI thread.
                String[] results = (String[])result;
                ((AtlasResultHandler) this.owner).activity.runOnUiThread(new TaskRunnable(this, this.label, results, 0));
                return;
            }
            case 1: {
                String[] results = (String[])result;
                ((AtlasResultHandler) this.owner).activity.runOnUiThread(new TaskRunnable(this, this.label, results, 1));
                return;
            }
            case 2: {
                String[] results = (String[])result;
                ParseResultCallback callback = (ParseResultCallback) this.owner;
                callback.activity.context.runOnUiThread(new TaskRunnable(this, results, this.label, 2));
                return;
            }
            case 3: {
                String[] results = (String[])result;
                ParseResultCallback callback = (ParseResultCallback)this.owner;
                callback.activity.context.runOnUiThread(new TaskRunnable(this, results, this.label, 3));
                return;
            }
            // Every kind above 3, and any negative kind, ends here and is posted as TaskRunnable
            // kind 8.
            default: {
                String[] results = (String[])result;
                com.quavalix.ruanku.fragment.SniffWebFragment fragment = (com.quavalix.ruanku.fragment.SniffWebFragment) ((com.quavalix.ruanku.fragment.SniffFragmentHolder)this.owner).fragment;
                fragment.context.runOnUiThread(new TaskRunnable(this, results, this.label, 8));
                return;
            }
        }
    }
}
