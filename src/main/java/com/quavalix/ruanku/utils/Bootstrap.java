/*
 * Sets FLAG to 0 and passes two fixed hex strings to warmUp during class initialisation. warmUp
 * turns each pair of hex digits into a byte, XOR-chains the bytes, builds a UTF-8 String and then
 * drops it.
 */
package com.quavalix.ruanku.utils;

public abstract class Bootstrap {

    public static final int FLAG;

    static {
        FLAG = 0;
        warmUp("32142500043820");
        warmUp("32363e2d3b293e2c36323f2a27323f312b39");
    }

    public static void warmUp(String content) {
        try {
            // An odd trailing character is ignored. An empty string leaves no byte 0, so the read
            // below throws and the catch only prints the stack trace.
            int byteLen = content.length() / 2;
            char[] hex = content.toCharArray();
            byte[] decrypt = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int hb = "0123456789abcdef".indexOf(hex[2 * i]) << 4;
                decrypt[i] = (byte) ("0123456789abcdef".indexOf(hex[2 * i + 1]) | hb);
            }

            // Each byte is XOR-chained with the previously decoded one; the result is discarded.
            byte constantKey = (byte) 37;
            byte previous = (byte) (decrypt[0] ^ 0x73);
            decrypt[0] = previous;
            for (int i = 1; i < byteLen; i++) {
                previous = (byte) (previous ^ decrypt[i] ^ constantKey);
                decrypt[i] = previous;
            }
            new String(decrypt, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
