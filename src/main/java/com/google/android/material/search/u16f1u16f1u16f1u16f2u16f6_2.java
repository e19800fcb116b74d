package com.google.android.material.search;

/** The app's own helper (no Material class has this name), called before the channel is made. */
public final class u16f1u16f1u16f1u16f2u16f6_2 {
    private u16f1u16f1u16f1u16f2u16f6_2() {
    }

    /** Takes nothing and gives nothing: ChannelFactory makes the channel, so nothing is left to do. */
    public static void ᛱᛱᛱᛱᲇ() {
    }
}
