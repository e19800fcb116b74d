/*
 * Robolectric tests that drive several tool screens against a MockWebServer whose dispatcher
 * answers each request from the answers map by path and query. Each test fills the static
 * FirstActivity lists (atlas_api, qbcx) or the config map with single-key entries built by
 * entry(), then starts an activity. It clicks the screen's widgets or menu and waits on the server
 * or on a view for the request or the shown result. These static collections outlive a test, so
 * stop() empties them after each one. serve() installs the dispatcher and starts the server, and
 * every test that makes requests calls it first.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import http.HttpRequest;
import okio.Buffer;
import util.StringCipher;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * I5, I6, L1, L2, N1: screens of the tool grid and the orphan screens. Config entries are read
 * under hidden (blank) keys; hosts are loopback servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * Maps a request path with its query to the canned reply. It is concurrent because the
     * dispatcher reads it on the server's thread while tests keep adding replies (such as /err)
     * after the screen is already running.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
        // The lists and map are static, so without these clears one test's sources would be read
        // by the next test's screens.
        FirstActivity.atlas_api.clear();
        FirstActivity.qbcx.clear();
        FirstActivity.config.clear();
    }

    @Test
    public void emptyScreenOpensAndBackClosesIt() {
        // setup() runs create, start and resume, so binding is ready to click.
        AaaActivity activity = Robolectric.buildActivity(AaaActivity.class).setup().get();
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void atlasListsTheMediaOfItsResultPage() throws Exception {
        // The dispatcher must be installed before the server starts, and the request below needs
        // the server running.
        serve();
        // The atlas source's address, method, headers and query all sit under the same hidden
        // key: a value that is not the hidden method opens the screen without a request.
        FirstActivity.atlas_api.add(entry("{}"));
        AtlasActivity activity = Robolectric.buildActivity(AtlasActivity.class,
                new Intent().putExtra("", "")).setup().get();
        // Items are read back under blank keys by the list's item view, so the list is not laid out.
        activity.binding.rv.suppressLayout(true);
        // The marker that the result handler finds media links by. Its text is taken as it comes
        // and not spelled out here.
        String separator = AtlasResultHandler.decodeHexXorSixth("22504c48");
        String first = server.url("/v1").toString(), second = server.url("/v2").toString();
        // Both media answers carry a video content type, and the handler asks for each link it
        // finds on the page.
        answers.put("/v1", new MockResponse().setHeader("Content-Type", "video/mp4").setBody("12345"));
        answers.put("/v2", new MockResponse().setHeader("Content-Type", "video/mp4").setBody("123"));
        // Each link is written as the separator plus the loopback URL with as many leading
        // characters dropped as the separator is long. Two such links are what must bring the list
        // to a size of 2.
        answers.put("/page", new MockResponse().setBody("<html>" + separator + first.substring(separator.length())
                + separator + second.substring(separator.length())));

        // The page is fetched directly and handed to the handler, because the "{}" entry kept the
        // screen from sending its own request.
        new HttpRequest(server.url("/page").toString(), null, null).execute(new AtlasResultHandler(activity, 0));

        // Waits until both links are list items. The floating button is expected to be shown once
        // items exist.
        SearchActivityTest.idleUntil(() -> AtlasActivity.getListmap(activity).size() == 2);
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
    }

    @Test
    public void welfareImageIsAskedAgainOnRefreshAndFromTheChosenSource() throws Exception {
        serve();
        // Plain-text answers: the next test shows that such a body is taken as a picture address,
        // and "x" names nothing loadable.
        answers.put("/one", new MockResponse().setHeader("Content-Type", "text/plain").setBody("x"));
        answers.put("/two", new MockResponse().setHeader("Content-Type", "text/plain").setBody("x"));
        FirstActivity.atlas_api.add(entry(server.url("/one").toString()));
        FirstActivity.atlas_api.add(entry(server.url("/two").toString()));
        BuyerWelfareActivity activity = Robolectric.buildActivity(BuyerWelfareActivity.class).setup().get();
        // takeRequest blocks until the request arrives, so this confirms that the first source is
        // asked on start.
        assertEquals("/one", server.takeRequest().getPath());

        // The refresh button asks the current source again, which is still /one.
        activity.binding.button1.performClick();
        assertEquals("/one", server.takeRequest().getPath());

        // Menu item 0 opens the source chooser. Checking row 1 and pressing OK picks the second
        // atlas_api entry.
        shadowOf(activity).clickMenuItem(0);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        sources.getListView().setItemChecked(1, true);
        sources.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted to the main thread, which is where the new request is
        // started.
        ShadowLooper.idleMainLooper();
        // Waits up to 5 s. If nothing comes, takeRequest gives null and the test fails instead of
        // hanging.
        assertEquals("/two", server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS).getPath());
    }

    @Test
    public void welfareSourceThatAnswersWithTextShowsThePictureItNames() throws Exception {
        serve();
        // A 3×2 PNG made with ImageIO, so the decoded bitmap's size proves that this exact picture
        // was shown.
        BufferedImage picture = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        answers.put("/pic.png", new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
        // The source replies with text that is the picture's own URL, and the screen then fetches
        // that URL.
        answers.put("/source", new MockResponse().setHeader("Content-Type", "text/plain").setBody(server.url("/pic.png").toString()));
        FirstActivity.atlas_api.add(entry(server.url("/source").toString()));

        BuyerWelfareActivity activity = Robolectric.buildActivity(BuyerWelfareActivity.class).setup().get();

        // Waits until the ImageView holds a decoded bitmap rather than its placeholder.
        AppStart.idleUntil(() -> activity.binding.img.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
    }

    @Test
    public void welfareShareBeforeAnyPictureClosesItsLoadingDialog() throws Exception {
        serve();
        // /none has no reply in answers, so the dispatcher sends a 404 and the first load fails.
        FirstActivity.atlas_api.add(entry(server.url("/none").toString()));
        BuyerWelfareActivity activity = Robolectric.buildActivity(BuyerWelfareActivity.class).setup().get();
        // After the failed load, the shared loading dialog must be closed.
        AppStart.idleUntil(() -> !StringCipher.loadingDialog.isShowing());

        // Share with no picture loaded must also end with the loading dialog closed again.
        activity.binding.button2.performClick();
        AppStart.idleUntil(() -> !StringCipher.loadingDialog.isShowing());
    }

    @Test
    public void qqLookupUsesBothRequestsAndAnEmptyNumberAsksNothing() throws Exception {
        serve();
        // Builds a JSON reply with a nested object whose inner key holds "bound". Both key names
        // come from QqBindingCallback's own decrypt and are not written out here.
        Map<String, Object> inner = Map.of(QqBindingCallback.decrypt("142b3432380902282b3c342432"), "bound");
        answers.put("/one", new MockResponse().setBody(new Gson().toJson(Map.of(QqBindingCallback.decrypt("00362626"), inner))));
        answers.put("/two?n=7", new MockResponse().setBody("plain answer"));
        // The qbcx source ends in "?n=", so the typed number is appended to it. The reply is
        // therefore registered under "/two?n=7", because the dispatcher matches on the query too.
        FirstActivity.qbcx.add(entry(server.url("/two?n=").toString()));
        QqBindingActivity activity = Robolectric.buildActivity(QqBindingActivity.class).setup().get();

        // An empty number only shows a toast, and the server count of 0 proves that neither
        // request was sent.
        activity.binding.fab.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(0, server.getRequestCount());

        // The first request's address is a hidden constant before the typed number.
        activity.binding.textInputEditText1.setText(server.url("/one").toString());
        activity.binding.fab.performClick();
        // "bound" can only come from the nested key of /one's reply. contentEquals is used because
        // getText gives a CharSequence.
        SearchActivityTest.idleUntil(() -> "bound".contentEquals(activity.binding.textview.getText()));

        // An error reply without the nested object is shown as it came.
        answers.put("/err", new MockResponse().setBody("{\"error\":1}"));
        activity.binding.textInputEditText1.setText(server.url("/err").toString());
        activity.binding.fab.performClick();
        SearchActivityTest.idleUntil(() -> "{\"error\":1}".contentEquals(activity.binding.textview.getText()));

        // The second goes to the source chosen in the menu, with the typed number.
        activity.binding.textInputEditText1.setText("7");
        shadowOf(activity).clickMenuItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK without changing the checked row keeps the only qbcx source, and its plain-text reply
        // is shown unchanged.
        SearchActivityTest.idleUntil(() -> "plain answer".contentEquals(activity.binding.textview.getText()));
    }

    @Test
    public void newsSwitchesPanesAndItsMenuOpensTheImageOutside() {
        // The news screen reads its dialog text from a map nested under the blank key of config.
        HashMap<String, Object> texts = new HashMap<>();
        texts.put("", "dialog text");
        FirstActivity.config.put("", texts);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();

        // Checking button2 in the toggle group swaps the panes: linear1 is hidden and linear2 is
        // shown.
        activity.binding.toggle.check(R.id.button2);
        assertEquals(View.GONE, activity.binding.linear1.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.linear2.getVisibility());

        // Menu item 0 shows a dialog, but only after the main looper has run the posted work.
        shadowOf(activity).clickMenuItem(0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and opens the image outside the app, which is seen
        // as a started activity with a data URI.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
        assertNotNull(shadowOf(activity).getNextStartedActivity().getData());
    }

    private void serve() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath());
                // Paths with no planned reply get a 404, so the app sees a failure rather than a
                // hung request; the /none test relies on this.
                return answer == null ? new MockResponse().setResponseCode(404) : answer;
            }
        });
        server.start();
    }

    /**
     * Single-key map under the blank key, the shape the screens read their sources from.
     */
    private static HashMap<String, Object> entry(String value) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("", value);
        return entry;
    }
}
