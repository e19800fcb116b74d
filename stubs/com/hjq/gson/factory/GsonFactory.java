/*
 * Stand-in for GsonFactory (com.hjq.gson.factory, not served by any registry): hands out the one
 * shared Gson that the app parses and writes its JSON with.
 */
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {
    private static final Gson GSON = new Gson();

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        return GSON;
    }
}
