package httpclient;

import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** An OkHttp client built from a ClientBuilder; it makes calls for Glide and for the app. */
public class HttpClient implements Call.Factory {
    public final OkHttpClient client;

    public HttpClient(ClientBuilder builder) {
        this.client = builder.build();
    }

    @NonNull
    @Override
    public Call newCall(@NonNull Request request) {
        return client.newCall(request);
    }
}
