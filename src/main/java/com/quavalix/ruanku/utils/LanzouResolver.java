package com.quavalix.ruanku.utils;

/** State of the cloud-drive page resolver, read by the details screen before it starts one. */
public final class LanzouResolver {
    public static int state;

    private LanzouResolver() {
    }
}
