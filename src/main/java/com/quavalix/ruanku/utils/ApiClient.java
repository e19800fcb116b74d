package com.quavalix.ruanku.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What the home tab's folder requests share: the context, a Gson and the executor that parses replies. */
public final class ApiClient {
    public final Context context;
    public final Gson gson = GsonFactory.getSingletonGson();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public ApiClient(Context context) {
        this.context = context;
    }

    /** The name of the header that carries the user agent: a hidden constant, given as it is (empty). */
    public static String decryptString() {
        return "";
    }
}
