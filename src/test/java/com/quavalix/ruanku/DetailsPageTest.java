package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.arialyy.aria.core.Aria;
import com.google.android.material.floatingactionbutton.PageResolver;
import com.quavalix.ruanku.adapter.DownAdapter;
import com.quavalix.ruanku.utils.FavoriteStore;
import com.quavalix.ruanku.utils.HtmlBridge;
import com.quavalix.ruanku.utils.PageWebClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import util.StringCipher;

/** C7: the details page resolved in its hidden WebView. */
public class DetailsPageTest extends DetailsJobs {
    @Test
    public void c7_pageResolvedInTheHiddenWebViewAndToolStripOpensItsLinks() {
        // The tool strip and its fields sit under wiped keys (""): one tool for the app's browser.
        FirstActivity.config.put(KEY, List.of(Map.of("", "")));
        AppDetailsActivity details = Details.open(AppDetailsActivity.class);
        assertTrue(StringCipher.loadingDialog.isShowing());
        WebView hidden = null;
        for (WebView view : RecordingWebView.VIEWS) {
            WebViewClient client = shadowOf(view).getWebViewClient();
            if (client instanceof PageWebClient && ((PageWebClient) client).kind == 0) {
                hidden = view;
            }
        }
        shadowOf(hidden).getWebViewClient().onPageFinished(hidden, null);
        assertNotNull(shadowOf(hidden).getLastLoadedUrl());
        // The page script hands the HTML to the bridge; its selectors and keys are wiped constants,
        // so no field is found: the screen gets an empty result and the fallback icon.
        HtmlBridge bridge = (HtmlBridge) shadowOf(hidden).getJavascriptInterface(PageResolver.decodeText(""));
        bridge.onHtmlLoaded("<html><body><p>App</p></body></html>");
        assertFalse(StringCipher.loadingDialog.isShowing());

        // No related-app list: any extra (all keys read "") stops the screen at its page-id regex.
        assertEquals(View.GONE, details.binding.hot.getVisibility());
        row(details.binding.rv1, 0).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
