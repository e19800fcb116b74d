/*
 * Shows one web page full screen in an embedded AgentWeb view whose address arrives as an intent
 * extra. initActivity hides the system bars, builds the AgentWeb instance inside binding.web with
 * the chrome and view clients held in fields, loads the URL, then sets zoom and viewport options
 * on the underlying WebView. Back presses step through the web history before the activity closes,
 * and onDestroy destroys the WebView that initActivity set up.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityGameBrowserBinding;

import theme.ThemeColors;

public class GameBrowserActivity extends BaseActivity<ActivityGameBrowserBinding> {
    /**
     * Created with the activity so it already exists when initActivity hands it to the AgentWeb
     * builder.
     */
    private WebViewClient mWebViewClient = new PageStartFilterClient(2);
    /**
     * Assigned only in initActivity; onBackPressed and onDestroy both dereference it.
     */
    private AgentWeb mAgentWeb;
    private final WebChromeClient mWebChromeClient = new PlainWebChromeClient();

    @SuppressLint("ResourceAsColor")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.fullScreen(true);
        immersionBar.init();
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.systemBars());

        // The builder disallows opening other pages' apps and intercepts unknown URL schemes; the
        // URL to load is read from an intent extra whose key comes from stringDecrypt.
        mAgentWeb = AgentWeb.with(context)
                        .setAgentWebParent(binding.web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                            .useDefaultIndicator(ThemeColors.resolveColor(context,androidx.appcompat.R.attr.colorPrimary, R.color.bar_color))
                               .setWebChromeClient(mWebChromeClient)
                                  .setWebViewClient(mWebViewClient)
                                      .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW).interceptUnkownUrl()
                                           .setWebView(new AgentWebView(context))
                                               .createAgentWeb().ready()
                                                   .go(getIntent().getStringExtra(stringDecrypt("", 0x55)));

        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = mAgentWeb.getWebCreator().getWebView().getSettings();
        // 设置此属性，可任意比例缩放
        settings.setBuiltInZoomControls(true);
        // 隐藏webview缩放比例
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // A wide viewport with overview mode and an initial scale of 1 opens the page zoomed out
        // to its full width, while the built-in zoom set above still allows pinching in.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mAgentWeb.getWebCreator().getWebView().setInitialScale(1);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // back() itself goes one page back when there is one.
        if (!mAgentWeb.back()) {
            // back() returned false, so there is no earlier page and leaving closes the activity.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroy();
    }

    /**
     * Each pair of characters becomes one byte, the high and low nibbles taken from the
     * characters' positions in a lookup string; the first byte is XORed with a fixed constant and
     * every later byte with the previous output byte and a byte derived from key, so each result
     * depends on all bytes before it. Any exception is printed and yields an empty string.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] arr = str.toCharArray();
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                int idx = i * 2;
                buffer[i] = (byte)("".indexOf(arr[idx]) << 4 | "".indexOf(arr[idx + 1]));
            }
            byte k = (byte)(key ^ 0x4a);
            byte out = (byte)(buffer[0] ^ 0x72);
            buffer[0] = out;
            for (int i = 1; i < len; i++) {
                out = (byte)(out ^ buffer[i] ^ k);
                buffer[i] = out;
            }
            return new String(buffer, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
