/*
 * Tests the HTTP helpers behind the app's jobs against MockWebServer's queue, reached through
 * AppHelpers.get and DataHolder.newRequest. Answer, a ConfigSource, records what its callback
 * received and whether it ran on the main looper. Callbacks are posted to the main thread, and
 * under Robolectric that thread is the test thread, which runs posted work only when idled.
 * await() therefore idles it in a loop. The kind passed to ConfigSource picks the result: kind 1
 * gives the body text, and kind 0 gives the content type and length.
 */
package http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.media.AppHelpers;

import com.quavalix.ruanku.utils.ConfigSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import network.DataHolder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The rules the jobs' requests rest on: method, params and headers sent, answers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private final MockWebServer server = new MockWebServer();

    /** Keeps the one answer it gets and the thread it came on. */
    private static class Answer extends ConfigSource {
        /**
         * These fields are written only by callbacks that run while await() idles the main looper
         * on the test thread, so no locking is needed.
         */
        Object result;
        Exception error;
        boolean onMainThread;

        Answer(int kind) {
            super(kind);
        }

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(Exception e) {
            error = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        Answer await() throws InterruptedException {
            // Waits at most 10 s and then returns whatever arrived. On a timeout, the callers'
            // assertions fail on null.
            long end = System.currentTimeMillis() + 10_000;
            while (result == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // The short sleep gives OkHttp's background thread time to finish and post its
                // callback.
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void getPutsParamsInTheQueryAndAnswersWithTheBodyOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("list"));
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "2");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "ua");
        Answer answer = new Answer(1);

        // page=2 is both in the URL and in params. The recorded path below shows it only once.
        AppHelpers.get(server.url("/apps?page=2").toString(), params, headers).enqueue(answer);

        assertEquals("list", answer.await().result);
        assertTrue(answer.onMainThread);
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/apps?page=2", request.getPath());
        assertEquals("ua", request.getHeader("User-Agent"));
    }

    @Test
    public void paramsMakeAFormPost() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"zt\":1}"));
        HttpRequest request = DataHolder.newRequest();
        request.url = server.url("/ajax.php").toString();
        request.addHeader("Referer", "https://example.org/");
        request.addParam("pg", "1");
        // The space is expected to be sent as %20 rather than "+". The pairs keep the order they
        // were added in.
        request.addParam("k", "a b");
        Answer answer = new Answer(1);

        request.build().execute(answer);

        assertEquals("{\"zt\":1}", answer.await().result);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("pg=1&k=a%20b", recorded.getBody().readUtf8());
        assertEquals("https://example.org/", recorded.getHeader("Referer"));
    }

    @Test
    public void kindZeroGetsContentTypeAndLength() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4").setBody("12345"));
        Answer answer = new Answer(0);

        AppHelpers.get(server.url("/v.mp4").toString(), null, null).enqueue(answer);

        // For kind 0, the answer is the Content-Type and the body length; "5" comes from the
        // 5-byte body.
        assertArrayEquals(new String[] {"video/mp4", "5"}, (String[]) answer.await().result);
    }

    @Test
    public void aNullUrlReachesOnError() throws Exception {
        Answer answer = new Answer(1);

        // A null URL is not thrown to the caller; an IllegalArgumentException reaches onFailure
        // instead.
        AppHelpers.get(null, null, null).enqueue(answer);

        assertTrue(answer.await().error instanceof IllegalArgumentException);
    }

    @Test
    public void anHttpErrorReachesOnErrorOnTheMainThread() throws Exception {
        // A 500 status counts as a failure: the error is set, no result is set, and the callback
        // still runs on the main thread.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        Answer answer = new Answer(1);

        AppHelpers.get(server.url("/").toString(), null, null).enqueue(answer);

        assertTrue(answer.await().error != null && answer.result == null);
        assertTrue(answer.onMainThread);
    }
}
