package android.support.v4.media;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Map;

import http.HttpRequest;

/** The app's shared one-line helpers: string joins, GET requests and Glide's fade-in. */
public final class AppHelpers {
    private AppHelpers() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder().append(start);
    }

    /** A GET of url with the given query params and headers (either may be null). */
    public static HttpRequest get(String url, Map<String, String> params, Map<String, String> headers) {
        return new HttpRequest(url, params, headers).GET();
    }

    /** Fades the loaded image in. */
    public static RequestBuilder<Drawable> crossFade(RequestBuilder<Drawable> request) {
        return request.transition(DrawableTransitionOptions.withCrossFade());
    }
}
