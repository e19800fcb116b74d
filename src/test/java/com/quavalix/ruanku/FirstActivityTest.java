/*
 * Drives the splash screen with a config built by AppStart or served by a MockWebServer, and
 * checks what it shows, where it goes next and how it ends. Each test builds a fresh splash with
 * AppStart.splash(), hands it a URL or a config, and waits with AppStart.idleUntil until the
 * expected result appears. Two replies finish the activity: a body that is not a config, and an
 * HTTP 500.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A2: the splash loads the config, shows it, counts down and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void loadedConfigIsShownAndTheCountdownOpensMain() throws Exception {
        HashMap<String, Object> config = AppStart.config();
        HashMap<String, Object> banner = new HashMap<>();
        banner.put("title", "b");
        // The banner list is stored under a key from AppStart.key, so FirstActivity.banner can be
        // checked after mainIntent has handed the config over.
        config.put(AppStart.key("d3106f20174b020a4c172b6017217a"), java.util.List.of(banner));
        FirstActivity splash = AppStart.splash();

        Intent next = AppStart.mainIntent(splash, config);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Splash name", splash.binding.name.getText().toString());
        assertEquals("2026-12-16", splash.binding.date.getText().toString());
        // Only the leading digit of the countdown label is checked.
        assertTrue(splash.binding.materialbutton1.getText().toString().startsWith("1"));
        assertEquals("b", FirstActivity.banner.get(0).get("title"));
        assertTrue(!FirstActivity.getLoadingDialog(splash).isShowing());
    }

    @Test
    public void skipOpensMainBeforeTheCountdownEnds() throws Exception {
        HashMap<String, Object> config = AppStart.config();
        // A countdown of 30 keeps the automatic move to MainActivity from firing during the test,
        // so the started activity must come from the skip button.
        config.put(AppStart.key(AppStart.COUNTDOWN), "30");
        FirstActivity splash = AppStart.splash();
        MockWebServer server = AppStart.serve(AppStart.encode(config));
        splash.makeHttpRequest(server.url("/").toString());
        // Waiting for the name shows that the config was read before the skip tap.
        AppStart.idleUntil(() -> "Splash name".contentEquals(splash.binding.name.getText()));

        splash.binding.materialbutton1.performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bodyThatIsNotConfigClosesTheApp() throws Exception {
        FirstActivity splash = AppStart.splash();
        MockWebServer server = AppStart.serve("not a config");
        splash.makeHttpRequest(server.url("/").toString());
        AppStart.idleUntil(splash::isFinishing);
        // After finishing, the retry count must be exactly 1.
        assertEquals(1, FirstActivity.getRetryCount(splash));
    }

    @Test
    public void failedRequestClosesTheApp() throws Exception {
        FirstActivity splash = AppStart.splash();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        splash.makeHttpRequest(server.url("/").toString());
        AppStart.idleUntil(splash::isFinishing);
        // The loading dialog must be gone even when the request fails.
        assertTrue(!FirstActivity.getLoadingDialog(splash).isShowing());
    }
}
