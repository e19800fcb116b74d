package imagehttp;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import httpclient.HttpClient;

/** Makes Glide load URLs through the app's OkHttp client. */
public class HttpUrlLoaderFactory extends OkHttpUrlLoader.Factory {
    public HttpUrlLoaderFactory(HttpClient client) {
        super(client);
    }
}
