/*
 * Robolectric tests for the video parse screens. A link that is typed or browsed to is appended to
 * a movies_api line, and ParseRequest loads that address in a hidden WebView. parserPage() then
 * feeds that WebView the resources the page would request. A resource the parser takes as video
 * ends the parse and is played in the screen's video view or handed to PlayerActivity. lines()
 * resets the static ParseRequest.instance and StringCipher.loadingDialog, so no parser or dialog
 * carries over from an earlier test. It also puts the device on Wi-Fi and points two lines and one
 * site at the loopback server.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalix.movie.activity.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import parser.ParseRequest;
import util.StringCipher;

/** H1, H2: a page link parsed through a movies_api line and played, typed or browsed to. */
@RunWith(RobolectricTestRunner.class)
public class VideoParseTest {
    /**
     * A fresh server is created in lines() for each test. It has no dispatcher, so it answers from
     * its queue in order.
     */
    MockWebServer server;

    @Before
    public void lines() throws Exception {
        server = new MockWebServer();
        server.start();
        // Cleared so each test starts without a parser; the empty-link test checks that this stays
        // null.
        ParseRequest.instance = null;
        StringCipher.loadingDialog = null;
        // On Wi-Fi the player plays without first asking about mobile data, which would block the
        // play assertions.
        wifi();
        // Both lists are read under wiped keys, which give "".
        FirstActivity.movies_api = list(Map.of("", server.url("/jx/?url=").toString()));
        // The second line has its own prefix (/jx2/?v=), which lets the chooser test tell the two
        // apart. list() returns a mutable list, so add works here.
        FirstActivity.movies_api.add(new HashMap<>(Map.of("", server.url("/jx2/?v=").toString())));
        // The only browsable site; the browser test clicks this row.
        FirstActivity.movies = list(Map.of("", server.url("/site/").toString()));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** On a mobile network the player asks before playing; the tests' device is on Wi-Fi. */
    static void wifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available Wi-Fi network with subtype 0.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Copies entry into a HashMap, because Map.of gives an immutable map and the app's lists hold
     * HashMaps.
     */
    static ArrayList<HashMap<String, Object>> list(Map<String, Object> entry) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        list.add(new HashMap<>(entry));
        return list;
    }

    /** The hidden page the parser loads, with the resources it makes the page request. */
    static WebView parserPage(String... resources) throws Exception {
        // webView is private in ParseRequest, so it is read by reflection from the current
        // instance.
        Field field = ParseRequest.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView page = (WebView) field.get(ParseRequest.instance);
        for (String resource : resources) {
            // Passes each URL through the parser's WebViewClient as if the page had requested it.
            // Robolectric's WebView loads nothing by itself, and the client's return value is
            // ignored.
            shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request(resource));
        }
        // Runs the main-thread work the client posted, such as closing the dialog or starting
        // playback, before the caller asserts.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** Waits for the loopback server to be asked for path (a site's logo may be asked first). */
    static void asked(MockWebServer server, String path) throws InterruptedException {
        // takeRequest gives null after 10 s with nothing new. That ends the loop and raises the
        // error, while other paths, such as a logo, are skipped.
        for (RecordedRequest request; (request = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            if (path.equals(request.getPath())) {
                return;
            }
        }
        throw new AssertionError("never asked for " + path);
    }

    /**
     * A bare GET subresource request: no headers, not the main frame, not a redirect, and no
     * gesture.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void typedLinkIsParsedThroughTheLineAndItsVideoPlays() throws Exception {
        // The body the player gets for the video request. Its content does not matter; only the
        // request is checked.
        server.enqueue(new MockResponse().setBody("not a real video"));
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        activity.binding.textInputEditText.setText("https://v.test/play/1.html");
        activity.binding.fab.performClick();

        String page = server.url("/jx/?url=") + "https://v.test/play/1.html";
        assertEquals(page, ParseRequest.instance.url);
        // The script is not taken as the video and the .mp4 is, so the parse ends on the second
        // URL.
        WebView parser = parserPage(server.url("/jx/player.js").toString(), server.url("/v/movie.mp4").toString());
        assertEquals(page, shadowOf(parser).getLastLoadedUrl());
        // After a video is found, the parser's WebView is destroyed, the loading dialog is closed
        // and the player area is shown.
        assertTrue(shadowOf(parser).wasDestroyCalled());
        assertFalse(StringCipher.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, activity.binding.linear.getVisibility());
        // The player asks the loopback server for the found video, not for the page's script.
        asked(server, "/v/movie.mp4");
    }

    @Test
    public void aReopenedScreenParsesInItsOwnPage() throws Exception {
        org.robolectric.android.controller.ActivityController<VideoParseActivity> closed =
                Robolectric.buildActivity(VideoParseActivity.class).setup();
        closed.get().binding.textInputEditText.setText("https://v.test/play/1.html");
        closed.get().binding.fab.performClick();
        // The first screen is destroyed while its parse is still running.
        closed.pause().stop().destroy();

        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        activity.binding.textInputEditText.setText("https://v.test/play/3.html");
        activity.binding.fab.performClick();
        // The new parse must run in a WebView built on the new activity, not on the destroyed one.
        // With no resources, parserPage() only returns that WebView.
        assertSame(activity, parserPage().getContext());
    }

    @Test
    public void backLeavesFullScreenBeforeItClosesTheScreen() {
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        activity.binding.videoview.startFullScreen();
        // The first back only leaves full screen. The second back finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(activity.binding.videoview.isFullScreen());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyLinkIsRefusedAndNothingIsParsed() {
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        activity.binding.fab.performClick();
        // An empty link sets the field's error and creates no ParseRequest. Typing anything clears
        // the error.
        assertTrue(activity.binding.textInputLayout1.isErrorEnabled());
        assertNull(ParseRequest.instance);
        activity.binding.textInputEditText.setText("x");
        assertFalse(activity.binding.textInputLayout1.isErrorEnabled());
    }

    @Test
    public void aChosenLineParsesAndAPageWithoutVideoFailsAfterTheTimeout() throws Exception {
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        // Menu item 0 opens the line chooser. Row 1 is the second line, which is /jx2/?v=.
        shadowOf(activity).clickMenuItem(0);
        AlertDialog lines = (AlertDialog) ShadowDialog.getLatestDialog();
        lines.getListView().setItemChecked(1, true);
        lines.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        activity.binding.textInputEditText.setText("https://v.test/play/2.html");
        activity.binding.fab.performClick();
        assertEquals(server.url("/jx2/?v=") + "https://v.test/play/2.html", ParseRequest.instance.url);
        // A stylesheet and an image are not taken as video, so the dialog stays up.
        parserPage(server.url("/jx/style.css").toString(), server.url("/jx/logo.png").toString());
        assertTrue(StringCipher.loadingDialog.isShowing());
        // Moves the main looper's clock 15 s ahead so that the parse timeout fires. The test
        // relies on that timeout being no longer than this.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(StringCipher.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.video_parse_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.binding.linear.getVisibility());
    }

    @Test
    public void aBrowsedSiteIsParsedAndPlayedInThePlayer() throws Exception {
        VideoParseActivity parse = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        RecyclerView sites = parse.binding.moviesRv;
        // Clicking the first site row opens the in-app browser on that site.
        sites.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent site = shadowOf(parse).getNextStartedActivity();
        assertEquals(VideoParseBrowserActivity.class.getName(), site.getComponent().getClassName());

        VideoParseBrowserActivity browser = Robolectric.buildActivity(VideoParseBrowserActivity.class, site).setup().get();
        // getAgentWeb is a static accessor on the browser screen, which gives the WebView that
        // loaded the site.
        WebView web = VideoParseBrowserActivity.getAgentWeb(browser).getWebCreator().getWebView();
        assertEquals(server.url("/site/").toString(), shadowOf(web).getLastLoadedUrl());
        // The menu's line choice parses the page being shown.
        shadowOf(browser).clickMenuItem(1);
        AlertDialog lines = (AlertDialog) ShadowDialog.getLatestDialog();
        lines.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(server.url("/jx/?url=").toString() + server.url("/site/"), ParseRequest.instance.url);
        // Finding ep1.mp4 brings up a dialog; its OK starts PlayerActivity with the video URL as
        // an extra.
        parserPage(server.url("/v/ep1.mp4").toString());

        AlertDialog found = (AlertDialog) ShadowDialog.getLatestDialog();
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(found.isShowing());
        Intent play = shadowOf(browser).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url("/v/ep1.mp4").toString(), play.getStringExtra(PlayerActivity.URL));

        server.enqueue(new MockResponse().setBody("not a real video"));
        // The player is built from the same intent, and it must request the found video from the
        // loopback server.
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        asked(server, "/v/ep1.mp4");
    }
}
