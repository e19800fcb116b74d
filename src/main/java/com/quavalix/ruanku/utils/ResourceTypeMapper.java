/*
 * Maps a file path to a type string by its extension. At class load typeTable is filled with pairs
 * of strings decoded by decodeHexXor. lookupType cuts the path from the last decoded separator,
 * lowercases the result, scans every row and returns the value of the last matching key, or a
 * decoded default. The decoding turns hex pairs into bytes and XOR-chains them before reading
 * UTF-8.
 */
package com.quavalix.ruanku.utils;

public abstract class ResourceTypeMapper {

    /**
     * Each row holds two strings: [0] is the key compared with the extension and [1] is the value
     * returned. lookupType's substring starts at the separator itself, so keys must carry the
     * separator to match.
     */
    public static final String[][] typeTable;

    static {
        // Every string is decoded once here at class load. Order matters only for a key listed
        // twice, since lookupType keeps the last row that matches; many rows share the same value.
        typeTable = new String[][]{
                {decodeHexXor("7560296a"),                decodeHexXor("2d62707c773d61296a7d")},
                {decodeHexXor("75326c66"),                decodeHexXor("3a6c7d6178777f68607b7c3c246577373272776b607b7037236c7f75777b7f35316e6c767c626e")},
                {decodeHexXor("75326f68"),                decodeHexXor("2d62707c773d2a283d6323316f68")},
                {decodeHexXor("75326a62"),                decodeHexXor("2d62707c773d2a283d637862707c77")},
                {decodeHexXor("7531767a"),                decodeHexXor("3a6c7d6178777f68607b7c3c3d716a6c6c24237a7b6a7971")},
                {decodeHexXor("75317260"),                decodeHexXor("3279717b7f37307260")},
                {decodeHexXor("7530"),                    decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("753072706f7d"),            decodeHexXor("3a6c7d6178777f68607b7c3c3d716a6c6c24237a7b6a7971")},
                {decodeHexXor("7530717c75"),              decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("75306e7d"),                decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("75377671"),                decodeHexXor("3a6c7d6178777f68607b7c3c3f637965606b")},
                {decodeHexXor("7537767166"),              decodeHexXor("3a6c7d6178777f68607b7c3c3f637965606b")},
                {decodeHexXor("75366060"),                decodeHexXor("3a6c7d6178777f68607b7c3c3d716a6c6c24237a7b6a7971")},
                {decodeHexXor("75347372"),                decodeHexXor("3279717b7f37357372")},
                {decodeHexXor("75346e686e"),              decodeHexXor("3a6c7d6178777f68607b7c3c2a28376e686e")},
                {decodeHexXor("753460"),                  decodeHexXor("3a6c7d6178777f68607b7c3c2a2837606e64")},
                {decodeHexXor("753b"),                    decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("753b6164"),                decodeHexXor("2f6c6071263a61647c")},
                {decodeHexXor("753b61647c"),              decodeHexXor("2f6c6071263a61647c")},
                {decodeHexXor("7539766e"),                decodeHexXor("3a6c7d6178777f68607b7c3c38766a6a31316e6c767c626e")},
                {decodeHexXor("7539766a6a"),              decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("753967687f"),              decodeHexXor("3279717b7f373867687f")},
                {decodeHexXor("7539676a"),                decodeHexXor("3279717b7f373867687f")},
                {decodeHexXor("753964"),                  decodeHexXor("3a6c7d6178777f68607b7c3c2a283a766a6a6f6d6c666479")},
                {decodeHexXor("753f7e75"),                decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("753e233b"),                decodeHexXor("3a696c707b3d2a283d60687f6f7a63")},
                {decodeHexXor("753e2428"),                decodeHexXor("3a696c707b3d3f603928313c706864")},
                {decodeHexXor("753e242b"),                decodeHexXor("3a696c707b3d3f603928313c706864")},
                {decodeHexXor("753e2439"),                decodeHexXor("3a696c707b3d3f603928313c706864")},
                {decodeHexXor("753e243c"),                decodeHexXor("2d62707c773d246577373e60687f6f7a63")},
                {decodeHexXor("753e243f"),                decodeHexXor("2d62707c773d2a283d243f")},
                {decodeHexXor("753e7f64"),                decodeHexXor("2d62707c773d237961777562607975")},
                {decodeHexXor("753e603f"),                decodeHexXor("3a696c707b3d2a283d60687f")},
                {decodeHexXor("753e603e"),                decodeHexXor("3a696c707b3d2a283d60687f")},
                {decodeHexXor("753e6039"),                decodeHexXor("2d62707c773d3f6039")},
                {decodeHexXor("753e606e"),                decodeHexXor("3a6c7d6178777f68607b7c3c246577373e60627a60663d307b6a7b607272777f686c")},
                {decodeHexXor("753e6068"),                decodeHexXor("2d62707c773d3f60687f")},
                {decodeHexXor("753e60687f"),              decodeHexXor("2d62707c773d3f60687f")},
                {decodeHexXor("753e606a"),                decodeHexXor("2d62707c773d3f60687f")},
                {decodeHexXor("753e606a2e"),              decodeHexXor("2d62707c773d3f6039")},
                {decodeHexXor("753e606a7b"),              decodeHexXor("3a696c707b3d3f60687f")},
                {decodeHexXor("753e6369"),                decodeHexXor("3a6c7d6178777f68607b7c3c246577373e63233f677c657e7d79")},
                {decodeHexXor("753c757d"),                decodeHexXor("3a696c707b3d3d757d")},
                {decodeHexXor("7523697f"),                decodeHexXor("3a6c7d6178777f68607b7c3c22697f")},
                {decodeHexXor("75236374"),                decodeHexXor("3279717b7f37226374")},
                {decodeHexXor("75237d7e"),                decodeHexXor("3a6c7d6178777f68607b7c3c246577373e63232062656f6a7f627b7a67")},
                {decodeHexXor("75237d79"),                decodeHexXor("3a6c7d6178777f68607b7c3c246577373e63232062656f6a7f627b7a67")},
                {decodeHexXor("75237f6062"),              decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("75216e6e"),                decodeHexXor("3a6c7d6178777f68607b7c3c2a28226e6e2233717f607f6a6b7d6b7c")},
                {decodeHexXor("75216c"),                  decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("7521626669"),              decodeHexXor("3a696c707b3d2a2820633e226a797070696c707b")},
                {decodeHexXor("75217b6f"),                decodeHexXor("3a6c7d6178777f68607b7c3c207b6f")},
                {decodeHexXor("752066"),                  decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("7527686e"),                decodeHexXor("3a6c7d6178777f68607b7c3c2a2824686e")},
                {decodeHexXor("75276e60"),                decodeHexXor("3a6c7d6178777f68607b7c3c2a2833717f607f6a6b7d6b7c")},
                {decodeHexXor("75277171"),                decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("75246b6a"),                decodeHexXor("3a696c707b3d2a28276b6a")},
                {decodeHexXor("75246771"),                decodeHexXor("3a696c707b3d2a283d6323276771")},
                {decodeHexXor("75246766"),                decodeHexXor("3a696c707b3d2a283d6323276766")},
                {decodeHexXor("75247a7e"),                decodeHexXor("3a6c7d6178777f68607b7c3c246577373e63232765606465")},
                {decodeHexXor("752b687c"),                decodeHexXor("2f6c607126226170757a")},
                {decodeHexXor("752b6962"),                decodeHexXor("3a6c7d6178777f68607b7c3c246577373e63233560667b74")},
                {decodeHexXor("752b696276"),              decodeHexXor("3a6c7d6178777f68607b7c3c246577373e63233560667b74")},
                {decodeHexXor("7529"),                    decodeHexXor("3a6c7d6178777f68607b7c3c2a2833717f607f6a6b7d")},
                {decodeHexXor("75296e64"),                decodeHexXor("3a6c7d6178777f68607b7c3c286e64")},
                {"",                                      decodeHexXor("717878")}
        };
    }

    /**
     * path must not be null. With no separator in the path, or no matching row, the default from
     * the line below is returned.
     */
    public static String lookupType(String path) {
        String mimeType = decodeHexXor("717878");
        // lastIndexOf takes the final occurrence, so only the last suffix counts. For example, a
        // one-character separator at index 5 in a 9-character path gives a 4-character extension
        // that includes the separator.
        int dotIndex = path.lastIndexOf(decodeHexXor("75"));
        if (dotIndex >= 0) {
            // toLowerCase uses the default locale, so the case of the path does not matter as long
            // as the keys are lowercase.
            String ext = path.substring(dotIndex, path.length()).toLowerCase();
            // An empty extension skips the scan. The table's final row, with its empty key, is
            // therefore never matched here, and its value is decoded from the same hex as the
            // default above.
            if (ext != null && !"".equals(ext)) {
                // The last matching entry wins.
                for (int i = 0; i < typeTable.length; i++) {
                    if (ext.equals(typeTable[i][0])) {
                        mimeType = typeTable[i][1];
                    }
                }
            }
        }
        return mimeType;
    }

    /**
     * Turns pairs of hex digits into bytes, XORs the first with 0x5b and each later one with the
     * previous decoded byte and 125, then reads UTF-8. For example, bytes 01 02 give 0x01^0x5b =
     * 0x5a, then 0x5a^0x02^0x7d = 0x25.
     */
    public static String decodeHexXor(String content) {
        try {
            int byteLen = content.length() / 2;
            char[] hex = content.toCharArray();
            byte[] decrypt = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                // A digit outside 0-9a-f, including uppercase, gives indexOf -1, which produces a
                // wrong byte instead of an exception.
                int hb = "0123456789abcdef".indexOf(hex[2 * i]) << 4;
                decrypt[i] = (byte) ("0123456789abcdef".indexOf(hex[2 * i + 1]) | hb);
            }

            // Each byte is XOR-chained with the previously decoded one.
            byte constantKey = (byte) 125;
            byte previous = (byte) (decrypt[0] ^ 0x5b);
            decrypt[0] = previous;
            for (int i = 1; i < byteLen; i++) {
                previous = (byte) (previous ^ decrypt[i] ^ constantKey);
                decrypt[i] = previous;
            }
            // This constructor replaces malformed UTF-8 sequences rather than throwing.
            return new String(decrypt, "UTF-8");
        } catch (Exception e) {
            // Empty input fails when byte 0 is read and ends up here. The caller then gets "", so
            // a table key built this way can never match a non-empty extension.
            e.printStackTrace();
            return "";
        }
    }
}
