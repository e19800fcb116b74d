/*
 * Robolectric tests of ShortVideoActivity and ParseResultCallback. Before each test a
 * MockWebServer answers every path with the body "x" and a content type chosen by the path's
 * ending, and logs each path. The setup also resets static app state the screen reads: loading
 * dialog, network state through VideoParseTest.wifi, the API list and the config. The first test
 * pastes share text, feeds a links answer to the callback, waits until the player row shows and
 * the clip has been fetched again, then follows the options dialog to an outside activity. The
 * second feeds an answer with no links and checks the row is hidden and the loading dialog closed.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import util.StringCipher;

/**
 * H3: a short-video API's answer played, its address offered outside. The answer's markers and
 * the type tested come from the app's own decoders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    MockWebServer server;
    /**
     * A plain list shared with the server's threads, so each access synchronizes on the list
     * itself.
     */
    final List<String> asked = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (asked) {
                    asked.add(request.getPath());
                }
                // Only the clip is a video; the answer's other pieces are pages.
                String type = request.getPath().endsWith(".mp4") ? ResultDispatcher.decodeHexXorThird("7057454942") + "/mp4" : "text/html";
                return new MockResponse().setHeader("Content-Type", type).setBody("x");
            }
        });
        server.start();
        // These statics outlive a single test, so each is set afresh before the screen reads them.
        StringCipher.loadingDialog = null;
        VideoParseTest.wifi();
        FirstActivity.shortvideo_api = new ArrayList<>();
        // The info dialog's texts (none set here) sit in the config under the key it reads.
        FirstActivity.config = new java.util.HashMap<>();
        FirstActivity.config.put(ResultDispatcher.decodeHexXorThird("e2147b2b1d4810114d160575"), new java.util.HashMap<>());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Reads under the same lock the dispatcher writes under.
     */
    boolean asked(String path) {
        synchronized (asked) {
            return asked.contains(path);
        }
    }

    @Test
    public void theAnswersVideoPlaysAndOpensOutside() throws Exception {
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        // The pasted share text goes into the link field.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "see this clip https://s.test/AbC"));
        // Tapping the field's end icon pastes the clipboard; the whole share text goes in, not
        // just its address.
        activity.binding.textInputLayout1.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals("see this clip https://s.test/AbC", String.valueOf(activity.binding.textInputEditText.getText()));

        // The API's answer lists links after a marker; each piece is asked for its type.
        String marker = ParseResultCallback.decodeXorHexForward("6334282c");
        String page = server.url("/page").toString();
        String clip = server.url("/clip.mp4").toString();
        // The callback takes only links starting with the marker, so both loopback addresses must
        // start with it.
        assertTrue(page.startsWith(marker) && clip.startsWith(marker));
        StringCipher.showLoading(activity);
        // The answer is cut off after the links value: the page and clip addresses joined by one
        // space.
        new ParseResultCallback(activity, 0).onSuccess("{\"links\":\"" + page + " " + clip);
        AppStart.idleUntil(() -> activity.binding.linear.getVisibility() == View.VISIBLE);
        assertTrue(asked("/page") && asked("/clip.mp4"));
        // The player fetches the clip.
        AppStart.idleUntil(() -> {
            synchronized (asked) {
                return asked.stream().filter("/clip.mp4"::equals).count() > 1;
            }
        });

        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button starts an outside activity whose data is the clip address, not the
        // page's.
        options.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(clip, String.valueOf(outside.getData()));
    }

    @Test
    public void anAnswerWithoutLinksHidesThePlayerRow() {
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        activity.binding.linear.setVisibility(View.VISIBLE);
        StringCipher.showLoading(activity);
        // An answer without links, handled on the calling thread, so the checks below need no
        // looper run.
        new ParseResultCallback(activity, 1).onSuccess("{\"code\":404}");
        assertEquals(View.INVISIBLE, activity.binding.linear.getVisibility());
        assertTrue(!StringCipher.loadingDialog.isShowing());
    }
}
