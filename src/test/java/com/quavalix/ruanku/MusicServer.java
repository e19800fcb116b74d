package com.quavalix.ruanku;

import java.io.IOException;

import httpclient.ClientBuilder;
import httpclient.HttpClient;
import network.DataHolder;
import okhttp3.HttpUrl;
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
        ClientBuilder builder = new ClientBuilder();
        builder.interceptors.add(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http")
                    .host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
        DataHolder.setClient(new HttpClient(builder));
        return server;
    }
}
