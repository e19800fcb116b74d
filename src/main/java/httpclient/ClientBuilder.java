package httpclient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** Settings of an OkHttp client, collected before HttpClient builds it. Timeouts are in ms. */
public class ClientBuilder {
    public int connectTimeout = 10_000;
    public int readTimeout = 10_000;
    public final List<Interceptor> interceptors = new ArrayList<>();
    public boolean followRedirects = true;
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;

    public ClientBuilder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
        this.sslSocketFactory = factory;
        this.trustManager = trustManager;
        return this;
    }

    OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .followRedirects(followRedirects);
        builder.interceptors().addAll(interceptors);
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        return builder.build();
    }
}
