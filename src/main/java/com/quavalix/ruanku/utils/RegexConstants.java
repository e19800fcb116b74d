/*
 * Compiles one regular expression at class load from a hex string that decodeString turns into
 * text.
 */
package com.quavalix.ruanku.utils;

import java.util.regex.Pattern;

public abstract class RegexConstants {

    public static final Pattern PATTERN = Pattern.compile(decodeString("5c3f384b2d282d25263a7a19"));

    public static String decodeString(String content) {
        try {
            int byteLen = content.length() / 2;
            char[] hex = content.toCharArray();
            byte[] decrypt = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int hb = "0123456789abcdef".indexOf(hex[2 * i]) << 4;
                decrypt[i] = (byte) ("0123456789abcdef".indexOf(hex[2 * i + 1]) | hb);
            }

            // Each byte is XOR-chained with the previously decoded one.
            byte constantKey = (byte) 56;
            // The first byte is XORed with 7, and each later one with the previous decoded byte
            // and 56. For example, bytes 0a 0b give 0x0d, then 0x0d^0x0b^0x38 = 0x3e. Any failure,
            // including empty input, returns "".
            byte previous = (byte) (decrypt[0] ^ 7);
            decrypt[0] = previous;
            for (int i = 1; i < byteLen; i++) {
                previous = (byte) (previous ^ decrypt[i] ^ constantKey);
                decrypt[i] = previous;
            }
            return new String(decrypt, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
