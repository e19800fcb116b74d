package network;

import http.HttpRequest;
import okhttp3.OkHttpClient;

/** Keeps the OkHttp client that the app's own requests go through. */
public final class DataHolder {
    private static OkHttpClient client;

    private DataHolder() {
    }

    public static void setClient(OkHttpClient httpClient) {
        client = httpClient;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /** A new, empty request that goes through this client. */
    public static HttpRequest newRequest() {
        return new HttpRequest();
    }
}
