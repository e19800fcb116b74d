package com.quavalix.ruanku;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Test helper for the details, task, favourites and download screens: the app's start with a
 * config that has one cloud-drive source and two tasks, and a loopback file server that honours
 * Range (Aria asks for byte ranges).
 */
public final class Details {
    // Config keys as ResultCallback reads them (hex of the app's own decoder)
    static final String LANZOU = "d20a4d1400520c32513e0955";
    static final String TASK = "de005f013074181457131c51";

    private Details() {
    }

    /** Runs the splash with a config holding one source and two unlock tasks. */
    static void start() throws IOException {
        HashMap<String, Object> config = AppStart.config();
        config.put(AppStart.key(LANZOU), List.of(new HashMap<>()));
        ArrayList<HashMap<String, Object>> tasks = new ArrayList<>();
        tasks.add(new HashMap<>());
        tasks.add(new HashMap<>());
        config.put(AppStart.key(TASK), tasks);
        AppStart.mainIntent(AppStart.splash(), config);
    }

    /**
     * Opens a screen as the code that starts it does. Extras under the wiped keys cannot be given
     * (every key reads as ""), so a screen may stop where it needs one: the part set up before
     * stays, as with the launcher's own start (AppStart.splash).
     */
    static <T extends android.app.Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type));
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // AppDetailsActivity: its detail-page request has no address (wiped extra key).
        }
        return controller.get();
    }

    /** Serves these bytes at any path, whole or as the asked byte range. */
    static MockWebServer fileServer(byte[] body) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
                if (m == null || !m.find()) {
                    return new MockResponse().setBody(new Buffer().write(body));
                }
                int from = Integer.parseInt(m.group(1));
                int to = m.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(m.group(2)), body.length - 1);
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + from + "-" + to + "/" + body.length)
                        .setHeader("Accept-Ranges", "bytes")
                        .setBody(new Buffer().write(body, from, to - from + 1));
            }
        });
        server.start();
        return server;
    }
}
