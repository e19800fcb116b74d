package com.bumptech.glide;

/** The app's own helper for the image loader's client (no Glide class has this name). */
public final class u16f1u16f1u16f1u16f1u16f5 {
    private u16f1u16f1u16f1u16f1u16f5() {
    }

    /** The SSLContext protocol of the image loader's client. */
    public static String ᛱᛱᛱᛴᛳ() {
        return "TLS";
    }
}
