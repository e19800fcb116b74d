/*
 * Robolectric test of SearchActivity's sniffing tabs. The server answers every path with a 10-byte
 * body and a content type chosen by its ending: png image, mp4 video, mp3 audio, anything else
 * script. The test types a page address, taps the first mode and checks the WebView loaded it. It
 * then passes five resource addresses to the page's WebViewClient, waits until the fragment's
 * lists hold 2 images, 1 video and 1 audio with the script left out, and checks the image tab's
 * title and the three tab adapters. Last it checks that back first walks the page history and then
 * finishes the screen.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalix.ruanku.fragment.SniffWebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * H5: the resources a page loads, sorted by their type into the image, video and audio tabs with
 * counts. The types' names come from the app's own decoders.
 */
@RunWith(RobolectricTestRunner.class)
public class SniffTest {
    MockWebServer server;

    @Before
    public void serve() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String type = path.endsWith(".png") ? ResultDispatcher.decodeHexXorFifth("1e050d0703") + "/png"
                        : path.endsWith(".mp4") ? ResultDispatcher.decodeHexXorFifth("011e0c000b") + "/mp4"
                        : path.endsWith(".mp3") ? ResultDispatcher.decodeHexXorFifth("1615100c07") + "/mpeg"
                        : "text/javascript";
                return new MockResponse().setHeader("Content-Type", type).setBody("0123456789");
            }
        });
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    static int items(SniffWebFragment web, int list) {
        // 1 selects images, 2 videos, and any other number audio.
        return (list == 1 ? SniffWebFragment.getImageList(web) : list == 2 ? SniffWebFragment.getVideoList(web) : SniffWebFragment.getAudioList(web)).size();
    }

    @Test
    public void aPagesResourcesAreSortedIntoTheTabs() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.getBinding().searchEdit.setText(server.url("/page.html").toString());
        RecyclerView modes = search.getBinding().switchRv;
        modes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the posted tasks so the web fragment has loaded the typed address.
        ShadowLooper.idleMainLooper();
        SniffWebFragment web = search.sniffWebFragment;
        WebView page = web.mAgentWeb.getWebCreator().getWebView();
        assertEquals(server.url("/page.html").toString(), shadowOf(page).getLastLoadedUrl());
        // The lists' rows read their size under a wiped key, which cannot be shown: keep them unlaid.
        search.getBinding().viewpager.setVisibility(View.GONE);

        WebViewClient client = shadowOf(page).getWebViewClient();
        for (String resource : new String[] {"/app.js", "/a.png", "/b.png", "/c.mp4", "/d.mp3"}) {
            // Called directly because the shadow WebView loads nothing itself; each address's type
            // is then asked of the server.
            client.onLoadResource(page, server.url(resource).toString());
        }
        // Waits because the types arrive from server threads; "/app.js" fits no list.
        AppStart.idleUntil(() -> items(web, 1) == 2 && items(web, 2) == 1 && items(web, 3) == 1);
        String open = ResultDispatcher.decodeHexXorFifth("927f24586f0fae");
        String close = ResultDispatcher.decodeHexXorFifth("5e");
        // The image tab's title wraps its count, 2, between an opening and a closing string.
        assertEquals(open + 2 + close, String.valueOf(search.getBinding().tabs.getTabAt(1).getText()));
        assertEquals(2, ((RecyclerView) search.sniffImageFragment.requireView().findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) search.sniffVideoFragment.requireView().findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) search.sniffAudioFragment.requireView().findViewById(R.id.rv)).getAdapter().getItemCount());

        // Back goes one page back in the sniffed page's history, then closes the screen.
        shadowOf(page).setCanGoBack(true);
        search.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(search.isFinishing());
        shadowOf(page).setCanGoBack(false);
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }
}
