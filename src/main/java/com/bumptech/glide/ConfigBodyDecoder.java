package com.bumptech.glide;

import java.io.UnsupportedEncodingException;

/** The app's own transform of the configuration body. */
public final class ConfigBodyDecoder {
    private static final String HEX = "0123456789abcdef";

    private ConfigBodyDecoder() {
    }

    /**
     * The body comes as lowercase hex of its bytes XORed with the key's bytes in turn; the bytes
     * are read back in the given charset. A body that is not such text gives text that is not JSON.
     */
    public static String decode(String text, String key, String charsetName) throws UnsupportedEncodingException {
        byte[] keyBytes = key.getBytes(charsetName);
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int value = HEX.indexOf(text.charAt(i * 2)) << 4 | HEX.indexOf(text.charAt(i * 2 + 1));
            bytes[i] = (byte) (value ^ keyBytes[i % keyBytes.length]);
        }
        return new String(bytes, charsetName);
    }
}
