/*
 * Downloads a file from the details screen end to end, starting from the configured app start in
 * DetailsJobs.setUp. A loopback page server returns a body built around the Range-aware file
 * server's host and the /dl/app.apk path, and the screen's download link is pointed at that page.
 * Choosing the second option of the options dialog makes the screen's WebView load the file url.
 * Firing that WebView's download then hands the file to Aria and opens DownActivity, and the test
 * waits until all 2048 bytes are saved and the task is complete.
 */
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

/** C8: downloading from the details page. */
public class DetailsDownloadTest extends DetailsJobs {
    @Test
    public void c8_downloadFromTheOptionsDialogGoesToAriaAndTheDownloadScreen() throws Exception {
        byte[] body = new byte[2048];
        String file = Details.fileServer(body).url("/dl/app.apk").toString();
        // The host is scheme, host and port: everything before /dl/ in the file url.
        String host = file.substring(0, file.indexOf("/dl/"));
        MockWebServer pages = new MockWebServer();
        pages.enqueue(new MockResponse().setBody(AppDetailsLoader.decodeHexXor("485e5a1b1f54485b5d410d54544e") + host
                + AppDetailsLoader.decodeHexXor("1955") + AppDetailsLoader.decodeHexXor("485e5a1b0158574947440d54544e")
                + "/dl/app.apk" + AppDetailsLoader.decodeHexXor("1955")));
        // The permission is granted under KEY, the value every one of the screen's constants takes
        // here.
        shadowOf(app).grantPermissions(KEY);
        // Free space is registered on the parent of the download root, because Aria checks it
        // before starting.
        space(new File(StorageHelper.DownloadPath.getRoot()).getParentFile());
        AppDetailsActivity details = Details.open(AppDetailsActivity.class);
        // The dialog's texts share the tool strip's wiped key: given once the strip is made.
        FirstActivity.config.put(KEY, Map.of("", "Download"));
        // The page's download link reaches the screen under a wiped key, so it is given here.
        AppDetailsActivity.setDownUrl(details, pages.url("/page").toString());
        try {
            details.binding.download.performClick();
            ShadowLooper.idleMainLooper();
        } catch (IllegalStateException e) {
            // The options dialog's animation name is a wiped constant.
        }
        // The second option makes the screen load the file address from the page; the wait ends
        // once the WebView's last loaded url is that file.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        WebView web = details.binding.webview;
        StoreServer.idle(() -> file.equals(shadowOf(web).getLastLoadedUrl()));

        // The download reports an empty content disposition and a length of 2048, the body's size.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "Mozilla/5.0", "", "application/octet-stream", body.length);
        assertEquals(DownActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The expected path is built the way the screen builds it: root, KEY, the download-path
        // string and KEY again.
        File saved = new File(StorageHelper.DownloadPath.getRoot() + KEY + details.getString(R.string.文字_下载路径) + KEY);
        assertEquals(saved.getPath(), Aria.download(app).getFirstDownloadEntity(file).getFilePath());
        // Both must hold: the saved file has all 2048 bytes, fetched by range from the file
        // server, and Aria marks the task complete.
        StoreServer.idle(() -> saved.length() == body.length && Aria.download(app).getFirstDownloadEntity(file).isComplete());
    }
}
