package http;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.quavalix.ruanku.utils.ConfigSource;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import network.DataHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP request: a URL, form params and headers, sent through the app's OkHttp client
 * (network.DataHolder). build() sends a form POST when there are params, else a GET; GET() and
 * post() choose the method, GET putting the params into the query. The ConfigSource is answered
 * on the main thread with the body text (kind 1), the content type and length (kind 0) or the
 * content type and body text (kind 2), or with the error; a reply outside 2xx is an error.
 */
public class HttpRequest {
    private static Call.Factory defaultClient;

    public String url;
    public Map<String, String> params = new LinkedHashMap<>();
    public Map<String, String> headers = new LinkedHashMap<>();
    private String method;

    public HttpRequest() {
    }

    public HttpRequest(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setHeader(String name, String value) {
        addHeader(name, value);
    }

    public void header(String name, String value) {
        addHeader(name, value);
    }

    public HttpRequest build() {
        return this;
    }

    public HttpRequest send() {
        return this;
    }

    public HttpRequest newCall() {
        return this;
    }

    public HttpRequest GET() {
        method = "GET";
        return this;
    }

    public HttpRequest post() {
        method = "POST";
        return this;
    }

    public void execute(ConfigSource callback) {
        enqueue(callback);
    }

    /** Sends the request in the background; a request that cannot be made (a blank or malformed URL) is answered as an error. */
    public void enqueue(ConfigSource callback) {
        Request request;
        try {
            request = toRequest();
        } catch (IllegalArgumentException e) {
            answer(() -> callback.onError(e));
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                answer(() -> callback.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String type = response.header("Content-Type", "");
                    Object result = callback.kind == 0 ? new String[] {type, String.valueOf(response.body().contentLength())}
                            : callback.kind == 2 ? new String[] {type, response.body().string()}
                            : response.body().string();
                    answer(() -> callback.onResult(result));
                } catch (IOException e) {
                    answer(() -> callback.onError(e));
                }
            }
        });
    }

    private Request toRequest() {
        if (url == null) {
            throw new IllegalArgumentException("No URL");
        }
        boolean hasParams = params != null && !params.isEmpty();
        boolean post = method == null ? hasParams : method.equals("POST");
        Request.Builder builder = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            if (hasParams) {
                params.forEach(form::add);
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            if (hasParams) {
                params.forEach(query::setQueryParameter);
            }
            builder.url(query.build());
        }
        if (headers != null) {
            // A header without a name or value cannot be sent, so it is left out.
            headers.forEach((name, value) -> {
                if (name != null && !name.isEmpty() && value != null) {
                    builder.header(name, value);
                }
            });
        }
        return builder.build();
    }

    private static Call.Factory client() {
        Call.Factory client = DataHolder.getClient();
        if (client != null) {
            return client;
        }
        synchronized (HttpRequest.class) {
            if (defaultClient == null) {
                defaultClient = new OkHttpClient();
            }
            return defaultClient;
        }
    }

    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
