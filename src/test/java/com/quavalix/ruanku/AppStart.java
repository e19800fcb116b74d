package com.quavalix.ruanku;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Test helper: the app's start with a config served from loopback. The splash (FirstActivity) is
 * created as the launcher does and its config request is sent through makeHttpRequest; the Intent
 * it starts when the countdown ends opens MainActivity. Config keys come from the app's own
 * decoders, so no decoded text is written here.
 */
public final class AppStart {
    public static final String IMAGE = "df2a6015307d1e174b0f217a063151";
    public static final String NAME = "df2a6015307d1e174b0c1978311465";
    public static final String DATE = "df2a6015307d1e174b0f3379161978311465";
    public static final String COUNTDOWN = "df2a6015307d1e174b02005b040a4e152e7e00217c";

    /** The config's list keys that ResultCallback copies into FirstActivity's static lists. */
    private static final String[] LISTS = {"d336452227651d025a063370", "dd2d463a2b6018215f2d36563f1747",
            "de005f013074181457131c51", "dd025a0633701f3240201656", "d3106f20174b020a4c172b6017217a",
            "d20a4d1400520c324020165610054c181748", "d20a4d1400520c32513e0955",
            "dd276d1a107e30146c26105b1a27512937741f3573", "dd066f341f4904107e30146c2837741f3573",
            "6be90375282665121852", "df217a082d423f37741f3573", "df1469212f7003075306107e",
            "df075306107e31105b1a27512937741f3573", "d3106f20174b0f3240201656"};

    /** The FirstActivity lists that ResultCallback fills from LISTS, in the same order. */
    private static final String[] FIELDS = {"inform", "fourItem", "task", "atlas_api", "banner", "app_top",
            "lanzou", "shortvideo_api", "mvsp_api", "qbcx", "atlas_api", "movies", "movies_api", "homeTools"};

    private AppStart() {
    }

    /** The config key that ResultCallback reads under this hex text. */
    public static String key(String hex) {
        return ResultCallback.decodeHexXor(hex);
    }

    /** A config with what the splash shows; a countdown of 2 ends at the first tick. */
    public static HashMap<String, Object> config() {
        HashMap<String, Object> config = new HashMap<>();
        config.put(key(NAME), "Splash name");
        config.put(key(DATE), "2026-12-16");
        config.put(key(IMAGE), "");
        config.put(key(COUNTDOWN), "2");
        // Every list present, so no static list of FirstActivity is left null for a later test.
        for (String list : LISTS) {
            config.put(key(list), new java.util.ArrayList<>());
        }
        return config;
    }

    /** The config body as the server sends it (the inverse of the app's body transform). */
    public static String encode(Map<String, Object> config) {
        Charset charset = Charset.forName(key("7d5a56"));
        byte[] keyBytes = key("5e5a4c485450").getBytes(charset);
        byte[] bytes = new Gson().toJson(config).getBytes(charset);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            hex.append(String.format("%02x", (bytes[i] ^ keyBytes[i % keyBytes.length]) & 0xff));
        }
        return hex.toString();
    }

    /** Serves one response with this body on a new loopback server. */
    public static MockWebServer serve(String body) throws IOException {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(body));
        server.start();
        return server;
    }

    /** Creates the splash as the launcher does; the launcher's own request line is blank. */
    public static FirstActivity splash() {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // The loading dialog's colour is a wiped constant: Color.parseColor("") throws after
            // the dialog is shown, so the launcher's own start stops there.
        }
        return controller.get();
    }

    /** The fragment of this type among the activity's own. */
    public static <T> T fragment(MainActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    /** Runs the main looper until the condition holds (HTTP answers and timer ticks arrive on it). */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The splash with this config loaded from loopback, up to the Intent it starts. */
    public static Intent mainIntent(FirstActivity splash, Map<String, Object> config) throws IOException {
        MockWebServer server = serve(encode(config));
        splash.makeHttpRequest(server.url("/config").toString());
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return started[0];
    }

    /** MainActivity opened by the splash after this config was loaded. */
    public static MainActivity main(Map<String, Object> config) throws IOException {
        Intent intent = mainIntent(splash(), config);
        // A user who has granted storage: the permission dialog's animation name is a wiped constant.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.stringDecrypt("", 59));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * MainActivity opened by the splash after loading, from loopback, the config entries and lists
     * that a test has put into FirstActivity's static fields.
     */
    public static MainActivity main() throws Exception {
        HashMap<String, Object> config = config();
        config.putAll(FirstActivity.config);
        for (int i = 0; i < LISTS.length; i++) {
            Object list = FirstActivity.class.getField(FIELDS[i]).get(null);
            config.put(key(LISTS[i]), list == null ? new java.util.ArrayList<>() : list);
        }
        MainActivity main = main(config);
        ShadowLooper.idleMainLooper();
        return main;
    }
}
