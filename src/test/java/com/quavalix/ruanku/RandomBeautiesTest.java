/*
 * Tests RandomBeautiesActivity against a MockWebServer whose dispatcher answers "/random/<x>" with
 * a 302 to "/clips/<x>-<n>.mp4" and records every other path in played. n counts up across all
 * sources, so the activity's URL (read with getUrl) must change to a new clip on every load,
 * refresh or change of source. The player's own fetch of the clip shows up in played. Setup clears
 * the shared loading dialog and fills FirstActivity's static source list and config before each
 * activity is built.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import util.StringCipher;

/** H4: a random video from a mvsp_api source (its redirect followed), refreshed, re-sourced and opened outside. */
@RunWith(RobolectricTestRunner.class)
public class RandomBeautiesTest {
    MockWebServer server;
    /**
     * played is written on the server's thread and read on the test thread, so both sides lock on
     * the list.
     */
    final List<String> played = new ArrayList<>();

    @Before
    public void sources() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            // One counter serves every source, so the clips run a-1, a-2, then b-3 even though b
            // is asked only once.
            int next;

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/random")) {
                    // Each call of a source answers with another clip.
                    return new MockResponse().setResponseCode(302).setHeader("Location", "/clips" + path.substring(7) + "-" + (++next) + ".mp4");
                }
                synchronized (played) {
                    played.add(path);
                }
                return new MockResponse().setBody("not a real video");
            }
        });
        server.start();
        // The loading dialog is static, so it is cleared to make the checks read the one this
        // test's activity shows.
        StringCipher.loadingDialog = null;
        VideoParseTest.wifi();
        // Source entries are read under wiped keys, which give "".
        FirstActivity.mvsp_api = new ArrayList<>(List.of(new HashMap<>(Map.of("", server.url("/random/a").toString())),
                new HashMap<>(Map.of("", server.url("/random/b").toString()))));
        FirstActivity.config = new HashMap<>();
        FirstActivity.config.put("", new HashMap<>());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    String nextClip(RandomBeautiesActivity activity, String expected) {
        // nextClip waits until the activity's URL equals the expected redirect target, then
        // returns it.
        AppStart.idleUntil(() -> expected.equals(RandomBeautiesActivity.getUrl(activity)));
        return RandomBeautiesActivity.getUrl(activity);
    }

    @Test
    public void aRandomClipPlaysAndRefreshAndSourceChoiceFetchAnother() throws Exception {
        RandomBeautiesActivity activity = Robolectric.buildActivity(RandomBeautiesActivity.class).setup().get();
        nextClip(activity, server.url("/clips/a-1.mp4").toString());
        // button1 refreshes the clip, so the counter moves on to a-2.
        activity.binding.button1.performClick();
        nextClip(activity, server.url("/clips/a-2.mp4").toString());

        shadowOf(activity).clickMenuItem(0);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking row 1 and confirming switches to source b, and the next clip is b-3.
        sources.getListView().setItemChecked(1, true);
        sources.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextClip(activity, server.url("/clips/b-3.mp4").toString());
        // The player fetches the clip the redirect ended at.
        AppStart.idleUntil(() -> {
            synchronized (played) {
                return played.contains("/clips/b-3.mp4");
            }
        });
    }

    @Test
    public void anUnreachableSourceOrNoSourceEndsTheLoadingWithAMessage() throws Exception {
        // The server is started only to get a real URL and then shut down, so the request to it
        // fails.
        MockWebServer gone = new MockWebServer();
        gone.start();
        FirstActivity.mvsp_api = new ArrayList<>(List.of(new HashMap<>(Map.of("", gone.url("/random/c").toString()))));
        gone.shutdown();
        RandomBeautiesActivity activity = Robolectric.buildActivity(RandomBeautiesActivity.class).setup().get();
        AppStart.idleUntil(() -> !StringCipher.loadingDialog.isShowing());
        // A failed request must end the loading with the video_parse_failed toast.
        assertEquals(activity.getString(R.string.video_parse_failed), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With no source at all, the same toast must appear.
        FirstActivity.mvsp_api = new ArrayList<>();
        Robolectric.buildActivity(RandomBeautiesActivity.class).setup();
        AppStart.idleUntil(() -> !StringCipher.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.video_parse_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInfoDialogOpensTheClipOutside() throws Exception {
        RandomBeautiesActivity activity = Robolectric.buildActivity(RandomBeautiesActivity.class).setup().get();
        String clip = nextClip(activity, server.url("/clips/a-1.mp4").toString());
        // button2 opens the info dialog; its negative button must close it and start an outside
        // activity whose data is the clip URL.
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(info.isShowing());
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(clip, String.valueOf(outside.getData()));
    }
}
