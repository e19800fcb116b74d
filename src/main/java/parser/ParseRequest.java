package parser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalix.ruanku.VideoParseModels.VideoUrlHolder;

import options.ParseOptions;

/**
 * Finds the video behind a page: loads url in a hidden WebView with userAgent and reports the
 * first resource the page loads that options accepts, or a failure when timeout ms pass first.
 */
public class ParseRequest {
    /** What a parse reports, on the main thread. */
    public interface Listener {
        void onFound(VideoUrlHolder video);

        void onFailure();
    }

    public static ParseRequest instance;
    public static String userAgent;

    public long timeout;
    public Listener callback;
    public ParseOptions options;
    public String url;

    public final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = () -> finish(null);
    private WebView webView;

    public ParseRequest(Activity activity) {
        this.activity = activity;
    }

    /** Starts a parse of url; a parse still running is dropped. */
    public void start() {
        stop();
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(userAgent);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Called off the main thread for every request the page makes.
                String resource = request.getUrl().toString();
                if (options.accepts(resource)) {
                    handler.post(() -> {
                        if (view == webView) {
                            finish(resource);
                        }
                    });
                }
                return null;
            }
        });
        handler.postDelayed(timeoutTask, timeout);
        webView.loadUrl(url);
    }

    private void finish(String resource) {
        stop();
        if (resource != null) {
            callback.onFound(new VideoUrlHolder(resource));
        } else {
            callback.onFailure();
        }
    }

    private void stop() {
        handler.removeCallbacks(timeoutTask);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
