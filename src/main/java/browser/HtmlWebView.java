package browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quavalix.ruanku.utils.PageWebClient;

/**
 * A WebView that, once a page has loaded, reads the page's HTML through a script and hands it to
 * its HtmlCallback on the main thread.
 */
public class HtmlWebView extends WebView {
    // Dispatcher kind that loads the HTML-reading script into this view (its default branch)
    private static final int LOAD_SCRIPT = 25;

    private HtmlCallback htmlCallback;

    // The view is never attached to a window, so View.post would never run: the main looper runs it.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public HtmlWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new PageWebClient(1, this));
        addJavascriptInterface(this, decodeHex(""));
    }

    public void setHtmlCallback(HtmlCallback callback) {
        htmlCallback = callback;
    }

    /** Called by the page's client when the current page has finished loading. */
    public static void notifyPageLoaded(HtmlWebView view) {
        view.mainHandler.post(new androidx.constraintlayout.helper.widget.KindRunnable(LOAD_SCRIPT, view));
    }

    /** Called from the page script with the page's HTML. */
    @JavascriptInterface
    public void onHtml(String html) {
        mainHandler.post(() -> {
            if (htmlCallback != null) {
                htmlCallback.onHtml(html);
            }
        });
    }

    /** Decoder of the app's hidden strings: none is decoded here, the text is returned as it is. */
    public static String decodeHex(String text) {
        return text;
    }

    /** Receives the HTML of each loaded page. */
    public interface HtmlCallback {
        boolean onHtml(String html);
    }
}
