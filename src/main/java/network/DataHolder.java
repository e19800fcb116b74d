package network;

import http.HttpRequest;
import httpclient.HttpClient;

/** Keeps the OkHttp client that the app's own requests go through. */
public final class DataHolder {
    private static HttpClient client;

    private DataHolder() {
    }

    public static void setClient(HttpClient httpClient) {
        client = httpClient;
    }

    public static HttpClient getClient() {
        return client;
    }

    /** A new, empty request that goes through this client. */
    public static HttpRequest newRequest() {
        return new HttpRequest();
    }
}
