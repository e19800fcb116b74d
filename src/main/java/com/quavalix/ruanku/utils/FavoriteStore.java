/*
 * Keeps favourite entries, each a map keyed by strings, in memory and in a JSON file in the app's
 * files directory. getInstance lazily builds one shared store, and its constructor reads the file
 * with Gson. contains and removeFavorite find entries by comparing a decoded key field with a file
 * id, and removeFavorite persists the change through save, which rewrites the file. The file name,
 * charset name and key field all come from decodeString.
 */
package com.quavalix.ruanku.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

public final class FavoriteStore {
    /**
     * Created once by getInstance; the context passed on later calls is ignored.
     */
    public static FavoriteStore instance;
    public final Context appContext;
    public final Gson gson;
    public final ArrayList favorites;

    static {
        decodeString("4d11002f390717191d1b1d11165d44191c01");
    }

    public FavoriteStore(Context context) {
        appContext = context.getApplicationContext();
        gson = new Gson();
        File storeFile = new File(appContext.getFilesDir(), decodeString("4d11002f390717191d1b1d11165d44191c01"));
        ArrayList list;
        if (!storeFile.exists()) {
            list = new ArrayList();
        } else {
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(storeFile), decodeString("7901126b15"))) {
                ArrayList loaded = (ArrayList) gson.fromJson(reader, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                // Gson yields null for an empty file, and that becomes an empty list, so favorites
                // is never null.
                list = loaded != null ? loaded : new ArrayList();
            } catch (IOException | JsonParseException e) {
                // A file cut short or malformed, as by a save that never ended, reads as no favourites.
                e.printStackTrace();
                list = new ArrayList();
            }
        }
        favorites = list;
    }

    public static synchronized FavoriteStore getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteStore(context);
        }
        return instance;
    }

    /**
     * Turns hex digit pairs into bytes, XORs the first with 0x2c and each later one with the byte
     * decoded before it. For example, bytes 0a 0b give 0x0a^0x2c = 0x26, then 0x26^0x0b = 0x2d.
     * Empty input throws inside and the method returns "".
     */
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
            byte constantKey = (byte) 0;
            byte previous = (byte) (decrypt[0] ^ 0x2c);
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

    public final boolean contains(String fileId) {
        // Linear scan that returns true at the first match. TextUtils.equals treats two nulls as
        // equal, so a null fileId matches an entry lacking the key.
        for (HashMap entry : (ArrayList<HashMap>) favorites) {
            if (TextUtils.equals((String) entry.get(decodeString("59071e")), fileId)) {
                return true;
            }
        }
        return false;
    }

    public final boolean removeFavorite(String fileId) {
        for (int index = 0; index < favorites.size(); index++) {
            HashMap entry = (HashMap) favorites.get(index);
            if (TextUtils.equals((String) entry.get(decodeString("59071e")), fileId)) {
                // Only the first match is removed, and the method returns at once, so the removal
                // never shifts an index still to be visited.
                favorites.remove(index);
                // false means either that no entry matched or that the write failed. After a
                // failed write the entry is gone from memory but still on disk.
                return save();
            }
        }
        return false;
    }

    public final boolean save() {
        // The whole list is rewritten on each call, and closing the writer through
        // try-with-resources flushes it.
        File storeFile = new File(appContext.getFilesDir(), decodeString("4d11002f390717191d1b1d11165d44191c01"));
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(storeFile), decodeString("7901126b15"))) {
            gson.toJson(favorites, writer);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
