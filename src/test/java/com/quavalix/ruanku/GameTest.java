/*
 * Tests the game screens: the list tabs fed by GameRefreshCallback and GameLoadMoreCallback, the
 * keyword search that reads its result page through an HtmlWebView, and the back handling of
 * GameBrowserActivity. List pages come from a MockWebServer. page() joins decoded markers from
 * FIRST or NEXT with placeholder game ids, get() points a request at the server, and
 * AppStart.idleUntil waits until the RecyclerView reaches the expected row count. Taps go through
 * tap(), which lays the list out first so that view holders exist, and the server is shut down
 * after each test.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalix.ruanku.databinding.FragmentMovieBinding;
import com.quavalix.ruanku.fragment.GameFragment;
import com.quavalix.ruanku.fragment.GameLoadMoreCallback;
import com.quavalix.ruanku.fragment.GameRefreshCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import browser.HtmlWebView;
import http.HttpRequest;
import network.DataHolder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * K1-K3: the game tabs, the game search and the game player. Pages are built from the markers the
 * app's own decoders give, so no decoded text is written here.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Each test gets its own server; every request made through get() adds to getRequestCount,
     * which the failed next-page check waits on.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** A list page as the first-page reader (R) or the next-page reader (L) cuts it up. */
    private static String page(UnaryOperator<String> d, String[] m, String... ids) {
        // The body is the decoded opening marker, then one block per id, then two closing markers.
        // Each array must hold at least eleven markers, and d must be the decoder of the callback
        // that will parse the page. With ids g1 and g2 the body holds two blocks, each carrying
        // "cover", the id and the title "Game g1" or "Game g2".
        StringBuilder page = new StringBuilder(d.apply(m[0]));
        for (String id : ids) {
            page.append(d.apply(m[2])).append(d.apply(m[4])).append("cover").append(d.apply(m[5]))
                    .append(d.apply(m[6])).append(d.apply(m[8])).append(id).append(d.apply(m[9]))
                    .append("Game ").append(id).append(d.apply(m[10])).append(d.apply(m[7]));
        }
        return page.append(d.apply(m[3])).append(d.apply(m[1])).toString();
    }

    /**
     * These are encoded markers in the index order page() expects; FIRST is decoded with
     * GameRefreshCallback.decrypt and NEXT with GameLoadMoreCallback.decrypt.
     */
    private static final String[] FIRST = {"b97b1d726e017b4a144a7a13", "bb48277b482c7d5c00",
            "634c190b42571b1906145a0b55181755541d5d0a0757181755411f4a0f0008", "bb48267a482c7d5c00",
            "6341101e53571b1906145a0b5f101e535d101e5e4b071c0e021552164715054a0b", "7d",
            "63404800571b1906145a0b551607025d5a1605100912155808", "630753481e", "370e03174f0b", "7d08", "63075a4b"};
    private static final String[] NEXT = {"8346204f533c46772977472e", "81751a46751140613d",
            "597124367f6a26243b29673668252a68692060373a6a252a687c2277323d35", "81751b47751140613d",
            "597c2d236e6a26243b296736622d236e602d2363763a21333f286f2b7a28387736", "47",
            "597d753d6a26243b296736682b3a3f60672b382d342f286535", "593a6e7523", "0d333e2a7236", "4735", "593a6776"};

    /**
     * Builds a request from DataHolder aimed at the mock server; the path only tells requests
     * apart, because the server answers queued responses in the order they were added.
     */
    private HttpRequest get(String path) {
        HttpRequest request = DataHolder.newRequest();
        request.url = server.url(path).toString();
        return request;
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so idleUntil can poll before the first page
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tap(RecyclerView list, int position) {
        // RecyclerView makes view holders only during layout; without this measure and layout at
        // 1080 by 1920, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Idles the main looper so the pager's fragments are attached, then returns the first
     * GameFragment the fragment manager lists, or fails the test if there is none.
     */
    private static GameFragment firstTab(GameActivity activity) {
        ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameFragment) {
                return (GameFragment) fragment;
            }
        }
        throw new AssertionError("no game tab");
    }

    @Test
    public void sixTabsShowAListPageWhoseGameOpensTheGamePage() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The tab bar must hold six tabs.
        assertEquals(6, activity.binding.tab.getTabCount());
        GameFragment fragment = firstTab(activity);
        FragmentMovieBinding binding = fragment.binding;

        // Two games, g1 and g2; the refresh callback is given its own executor, so the test polls
        // until the list shows two rows.
        server.enqueue(new MockResponse().setBody(page(GameRefreshCallback::decrypt, FIRST, "g1", "g2")));
        get("/games/1").enqueue(new GameRefreshCallback(fragment, binding, Executors.newSingleThreadExecutor()));
        AppStart.idleUntil(() -> count(binding.rv) == 2);

        // Row 1 is g2, so the extra on the started game page must end with that id.
        tap(binding.rv, 1);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameBrowserActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra(GameRefreshCallback.decrypt("2a130a")).endsWith("g2"));
    }

    @Test
    public void nextPageAddsItsGamesAndAFailedOneLeavesTheList() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameFragment fragment = firstTab(activity);
        FragmentMovieBinding binding = fragment.binding;
        server.enqueue(new MockResponse().setBody(page(GameRefreshCallback::decrypt, FIRST, "g1", "g2")));
        get("/games/1").enqueue(new GameRefreshCallback(fragment, binding, Executors.newSingleThreadExecutor()));
        AppStart.idleUntil(() -> count(binding.rv) == 2);

        // The next page carries g3 and adds it to the two rows already shown, giving three; row 2
        // must then open g3.
        server.enqueue(new MockResponse().setBody(page(GameLoadMoreCallback::decrypt, NEXT, "g3")));
        get("/games/2").enqueue(new GameLoadMoreCallback(fragment, binding));
        AppStart.idleUntil(() -> count(binding.rv) == 3);
        tap(binding.rv, 2);
        assertTrue(shadowOf(activity).getNextStartedActivity()
                .getStringExtra(GameRefreshCallback.decrypt("2a130a")).endsWith("g3"));

        // The third page answers 404; once the server has seen three requests and the looper is
        // idle, the list must still hold three rows.
        server.enqueue(new MockResponse().setResponseCode(404));
        get("/games/3").enqueue(new GameLoadMoreCallback(fragment, binding));
        AppStart.idleUntil(() -> server.getRequestCount() == 3);
        ShadowLooper.idleMainLooper();
        assertEquals(3, count(binding.rv));
    }

    /**
     * Opens the game list, taps its first menu item and builds the search screen from the Intent
     * that tap started.
     */
    private static GameSearchActivity search() {
        GameActivity games = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(games).clickMenuItem(0);
        Intent intent = shadowOf(games).getNextStartedActivity();
        return Robolectric.buildActivity(GameSearchActivity.class, intent).setup().get();
    }

    /**
     * Reads the activity's private webView field by reflection to reach the page reader it loads
     * search URLs into.
     */
    private static HtmlWebView pageReader(GameSearchActivity activity) throws Exception {
        java.lang.reflect.Field field = GameSearchActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (HtmlWebView) field.get(activity);
    }

    @Test
    public void emptyKeywordMarksTheFieldAndTypingClearsIt() throws Exception {
        GameSearchActivity activity = search();
        // Searching with no text must flag the field and load nothing into the reader.
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout1.isErrorEnabled());
        assertNull(shadowOf(pageReader(activity)).getLastLoadedUrl());

        // Typing any text must clear the error.
        activity.binding.textInputEditText1.setText("puzzle");
        assertFalse(activity.binding.textInputLayout1.isErrorEnabled());
    }

    @Test
    public void keywordSearchReadsTheResultPageAndAResultPlaysInTheGamePage() throws Exception {
        GameSearchActivity activity = search();
        activity.binding.textInputEditText1.setText("puzzle");
        activity.binding.fab.performClick();
        HtmlWebView reader = pageReader(activity);
        String url = shadowOf(reader).getLastLoadedUrl();
        // The search URL must end with the keyword.
        assertTrue(url.endsWith("puzzle"));

        // The page finishes loading, then its reading script hands the HTML back.
        shadowOf(reader).getWebViewClient().onPageFinished(reader, url);
        ShadowLooper.idleMainLooper();
        // The HTML handed back is a single list item; the test only waits for some rows to appear.
        reader.onHtml("<li>game</li>");
        AppStart.idleUntil(() -> count(activity.binding.rv) > 0);

        // A second search leaves the shown list as it is until its own results are handed over.
        RecyclerView.Adapter<?> shown = activity.binding.rv.getAdapter();
        int rows = shown.getItemCount();
        // The second search hands back a page with no list item; the new adapter must hold three
        // rows, while the old one keeps its own count.
        activity.binding.fab.performClick();
        shadowOf(reader).getWebViewClient().onPageFinished(reader, url);
        ShadowLooper.idleMainLooper();
        reader.onHtml("<p>");
        AppStart.idleUntil(() -> activity.binding.rv.getAdapter() != shown);
        assertEquals(rows, shown.getItemCount());
        assertEquals(3, count(activity.binding.rv));

        tap(activity.binding.rv, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameBrowserActivity.class.getName(), play.getComponent().getClassName());
        // The extra name comes from GameBrowserActivity.stringDecrypt; the game page must later
        // load exactly this URL.
        String gameUrl = play.getStringExtra(GameBrowserActivity.stringDecrypt("", 0x55));

        GameBrowserActivity game = Robolectric.buildActivity(GameBrowserActivity.class, play).setup().get();
        // The game's WebView is the first child of the first child of the binding's web container.
        WebView view = (WebView) ((ViewGroup) game.binding.web.getChildAt(0)).getChildAt(0);
        ShadowWebView web = shadowOf(view);
        assertEquals(gameUrl, web.getLastLoadedUrl());
        // With history, back must go back one page and keep the activity open; without history,
        // back must finish it.
        web.setCanGoBack(true);
        game.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(game.isFinishing());
        web.setCanGoBack(false);
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
