package com.quavalix.ruanku;

import java.io.IOException;

import network.DataHolder;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Test helper for the music screens: a loopback server that answers the app's requests in turn, whatever host they name. */
final class MusicServer {
    private MusicServer() {
    }

    static MockWebServer answering(String... bodies) throws IOException {
        MockWebServer server = new MockWebServer();
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
        server.start();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http")
                    .host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
        DataHolder.setClient(builder.build());
        return server;
    }
}
