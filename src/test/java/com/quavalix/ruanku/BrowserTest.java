/*
 * Opens BrowserActivity and BrowserDownActivity with the page under their extra key, against one
 * shared MockWebServer that answers every path. The helper open builds and resumes a screen, and
 * web reaches the ShadowWebView behind its AgentWeb view. The helper download fires the WebView's
 * download listener and idles the main looper, and choose then clicks one button of the dialog
 * that follows. The tests cover the first load and title, the three dialog buttons (Aria download,
 * open outside, copy link), back navigation, and the direct-download screen skipping the dialog.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** D1 and D2: the in-app browsers, started with the url extra as the app's lists start them. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    // Each test downloads its own file, as Aria keeps its tasks for the whole run.
    private static final MockWebServer SERVER = new MockWebServer();
    /**
     * Calling url() starts the server if needed, so this static initialiser both starts it and
     * fixes each address for the run.
     */
    private static final String PAGE = SERVER.url("/page").toString();
    private static final String FILE = SERVER.url("/files/app.apk").toString();
    private static final String OTHER = SERVER.url("/files/other.apk").toString();
    private static final String DIRECT = SERVER.url("/files/direct.apk").toString();

    static {
        // The dispatcher ignores the path and answers every request, page or file, with the body
        // "apk", so tests never enqueue responses.
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("apk");
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        // The server is static and shared by every test, so it is shut down once, after the last
        // one.
        SERVER.shutdown();
    }

    /**
     * setup() drives the activity through create and resume, so the page load done at start has
     * happened before a test reads the WebView.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, page);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ShadowWebView web(BrowserActivity activity) {
        // The shadow of the AgentWeb view records loaded urls, the download listener and goBack
        // calls for the assertions.
        return shadowOf(activity.mAgentWeb.getWebCreator().getWebView());
    }

    /** The page's download, as the WebView reports it to the listener the screen set. */
    private static void download(ShadowWebView web, String file) {
        // The arguments are url, user agent, content disposition naming app.apk, MIME type and a
        // content length of 9.
        web.getDownloadListener().onDownloadStart(file, "Mozilla/5.0", "attachment; filename=\"app.apk\"",
                "application/vnd.android.package-archive", 9);
        // Posted work, such as showing the dialog or starting the next screen, runs only once the
        // main looper idles.
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog choose(ShadowWebView web, String file, int button) {
        download(web, file);
        // The latest dialog is the one this download opened; checking it shows before the click
        // and is gone after proves each button dismisses it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pageLoadsAndItsDownloadGoesToAriaThenToTheDownloadScreen() throws Exception {
        // The extra key comes from the screen's own decoder, so the intent carries the page under
        // the key the screen reads.
        BrowserActivity activity = open(BrowserActivity.class, BrowserActivity.stringDecrypt("", 65), PAGE);
        ShadowWebView web = web(activity);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(PAGE, activity.binding.title.getText().toString());

        choose(web, FILE, AlertDialog.BUTTON_POSITIVE);
        // Aria keeps tasks by url, so a task for FILE exists only if the positive button handed
        // the download to Aria.
        DownloadEntity task = Aria.download(activity).getFirstDownloadEntity(FILE);
        assertNotNull(task);
        String folder = BrowserActivity.stringDecrypt("", 65);
        // Expected path is the download root, the folder value, the app's download-path string,
        // the folder value again and the file name app.apk.
        assertEquals(StorageHelper.DownloadPath.getRoot() + folder + activity.getString(R.string.文字_下载路径) + folder + "app.apk",
                task.getFilePath());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownActivity.class.getName(), next.getComponent().getClassName());
        // Aria fetches on its own threads and the page request comes first, so requests are
        // skipped until one for /files/app.apk arrives; a null from the 10-second wait ends the
        // loop and fails the next assertion.
        RecordedRequest fetch;
        do {
            fetch = SERVER.takeRequest(10, TimeUnit.SECONDS);
        } while (fetch != null && !"/files/app.apk".equals(fetch.getPath()));
        assertNotNull(fetch);
    }

    @Test
    public void downloadDialogOpensTheLinkOutsideOrCopiesIt() {
        BrowserActivity activity = open(BrowserActivity.class, BrowserActivity.stringDecrypt("", 65), PAGE);
        ShadowWebView web = web(activity);

        // The negative button starts an outside screen on OTHER's Uri and creates no Aria task.
        choose(web, OTHER, AlertDialog.BUTTON_NEGATIVE);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(OTHER), outside.getData());
        assertNull(Aria.download(activity).getFirstDownloadEntity(OTHER));

        // The clipboard is the system service the screen names (a hidden constant).
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ShadowContextImpl base = Shadow.extract(activity.getBaseContext());
        // Registering the clipboard under the screen's key makes the screen's getSystemService
        // call return this ClipboardManager, which the test then reads.
        base.setSystemService(BrowserActivity.stringDecrypt("", 65), clipboard);
        choose(web, OTHER, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(OTHER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying starts no screen; the earlier getNextStartedActivity call already consumed the
        // outside intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backGoesBackInThePageBeforeClosing() {
        BrowserActivity activity = open(BrowserActivity.class, BrowserActivity.stringDecrypt("", 65), PAGE);
        ShadowWebView web = web(activity);
        // With canGoBack true, back calls goBack once and keeps the screen; with it false the
        // count stays at 1 and the activity finishes instead.
        web.setCanGoBack(true);
        activity.binding.back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        web.setCanGoBack(false);
        activity.binding.back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void directDownloadBrowserHandsThePageDownloadStraightToAria() {
        // The page and the saved file's name come under one (hidden) extra key: a plain name here.
        BrowserDownActivity activity = open(BrowserDownActivity.class, BrowserDownActivity.stringDecrypt("", 24), "direct.apk");
        // This screen loads the extra's value itself as the url, so the plain name appears as the
        // last loaded url.
        WebView view = activity.mAgentWeb.getWebCreator().getWebView();
        assertEquals("direct.apk", shadowOf(view).getLastLoadedUrl());

        download(shadowOf(view), DIRECT);
        // Robolectric resets dialogs between tests, so null means no dialog was shown here: the
        // download goes straight to Aria and then to DownActivity.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(Aria.download(activity).getFirstDownloadEntity(DIRECT));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownActivity.class.getName(), next.getComponent().getClassName());
    }
}
