package com.quavalix.ruanku.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds only a constant; touching it runs the static block.
 */
public abstract class MainThreadHolder {
    public static final int DEFAULT_MODE = 0;

    static {
        // A main-looper handler is created on class load and not kept
        new Handler(Looper.getMainLooper());
    }
}
