/*
 * Robolectric tests of SearchActivity against a MockWebServer. Each test fills bodies with answers
 * keyed by request path, then calls open, which installs a dispatcher that records every asked
 * path and answers 404 for any path without a body. open also types the server's address into the
 * search field, taps the first mode and turns the pager to a tab. Tests then pump the main looper
 * with idleUntil until a tab's RecyclerView reaches an expected count. They pull for further pages
 * with loadMore and check the announced insertion range from StoreServer.inserted and the order of
 * asked paths. screen is set only by open, so recreate works only after it.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavalix.ruanku.fragment.HlxAppRefreshCallback;
import com.quavalix.ruanku.fragment.HlxSqAppFragment;
import com.quavalix.ruanku.fragment.StickerLoadMoreCallback;
import com.quavalix.ruanku.fragment.StickerRefreshCallback;
import com.quavalix.ruanku.fragment.VxatAppLoadMoreCallback;
import com.quavalix.ruanku.fragment.VxatAppRefreshCallback;
import com.quavalix.ruanku.fragment.WallLoadMoreCallback;
import com.quavalix.ruanku.fragment.WallLoadMoreEmptyCallback;
import com.quavalix.ruanku.fragment.WallRefreshCallback;
import com.quavalix.ruanku.fragment.WallRefreshEmptyCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import http.HttpRequest;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * J1-J4, I1-I3: the multi-search screen and its tabs. The result addresses are hidden constants
 * (blank here) around the typed text, so the typed text is a loopback address; the answers' keys
 * and markers come from the app's own decoders at run time.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    // Pager positions: 4 sniffing tabs, 2 music, 3 wallpaper, 3 app search (every mode has the
    // same hidden name, so choosing one opens the tabs of all four).
    private static final int WALL_ONE = 6, WALL_TWO = 7, STICKER = 8, VXAT = 9, HLX = 10, HLX_SQ = 11;

    /**
     * Written by the test before the server answers, then read by the dispatcher on the server's
     * threads, so a concurrent map.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Appended from server threads while the test thread polls size and reads entries; a
     * copy-on-write list gives each read a whole snapshot.
     */
    private final List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private org.robolectric.android.controller.ActivityController<SearchActivity> screen;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void typedTextAndModeOpenTheTabsAndEmptyTextClosesThem() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The pager stays hidden until a search has both text and a mode.
        assertEquals(View.GONE, activity.binding.viewpager.getVisibility());

        // With the field still empty, choosing a mode leaves the tabs hidden.
        chooseMode(activity);
        assertEquals(View.GONE, activity.binding.tabs.getVisibility());

        activity.binding.searchEdit.setText("cats");
        chooseMode(activity);
        assertEquals(View.VISIBLE, activity.binding.tabs.getVisibility());
        // 12 pages, matching 4 + 2 + 3 + 3 from the position constants above.
        assertEquals(12, activity.binding.viewpager.getAdapter().getItemCount());
        assertEquals(12, activity.binding.tabs.getTabCount());

        // Clearing the text hides tabs and pager again without another mode tap.
        activity.binding.searchEdit.setText("");
        assertEquals(View.GONE, activity.binding.tabs.getVisibility());
        assertEquals(View.GONE, activity.binding.viewpager.getVisibility());
    }

    @Test
    public void vxatAppsPageOnLoadMoreAndStopOnAFailedPage() throws Exception {
        // The page-one body is assembled from the refresh callback's own pieces, with two items
        // whose texts are "a" and "b".
        String open = VxatAppRefreshCallback.hexXorDecode("6e6f3a2861733222227b7b253d203a6928742637223c3d712b");
        String close = VxatAppRefreshCallback.hexXorDecode("6e6f3a286174383a25377928652631393038222a313679672631393038222a313674772f2e2f2a7c2b");
        String item = VxatAppRefreshCallback.hexXorDecode("6e6a24312a3d383e7274383a2537792865282b30612b");
        bodies.put("/vxat?page=1", open + item + "a" + item + "b" + close);
        // Page two uses the load-more callback's pieces and holds one item, "c".
        String moreOpen = VxatAppLoadMoreCallback.hexXorDecode("791d485a13014050500909574f52481b5a065445504e4f0359");
        String moreItem = VxatAppLoadMoreCallback.hexXorDecode("79185643584f4a4c00064a4857450b5a175a59421359");
        String moreClose = VxatAppLoadMoreCallback.hexXorDecode("791d485a13064a4857450b5a1754434b424a505843440b1554434b424a5058434406055d5c5d580e59");
        bodies.put("/vxat?page=2", moreOpen + moreItem + "c" + moreClose);
        // The path ends at "page=" so the app's page number completes it; VXAT is pager position
        // 9.
        SearchActivity activity = open("/vxat?page=", VXAT);

        RecyclerView list = activity.vxatAppFragment.binding.rv;
        idleUntil(() -> count(list) == 2);
        // Registered after page one has arrived, so it records only what load-more inserts: {2, 1}
        // means one row added at position 2.
        int[] inserted = StoreServer.inserted(list);
        loadMore(activity.vxatAppFragment.binding.srl);
        idleUntil(() -> count(list) == 3);
        assertArrayEquals(new int[] {2, 1}, inserted);
        // page=3 has no body and is answered 404; the wait is for the third request and the end of
        // loading, after which the list still holds 3.
        loadMore(activity.vxatAppFragment.binding.srl);
        idleUntil(() -> server.getRequestCount() == 3 && !activity.vxatAppFragment.binding.srl.isLoading());
        assertEquals(3, count(list));
        // The failed page is asked again by the next pull.
        loadMore(activity.vxatAppFragment.binding.srl);
        idleUntil(() -> asked.size() == 4);
        // The fourth request asks page=3 again, showing the page number did not move past the
        // failed page.
        assertEquals("/vxat?page=3", asked.get(3));
    }

    @Test
    public void hlxAppsListTheFirstPage() throws Exception {
        // One top-level key mapping to a list of two empty objects, which the tab shows as two
        // rows.
        bodies.put("/hlx", new Gson().toJson(Map.of(HlxAppRefreshCallback.decrypt(), List.of(Map.of(), Map.of()))));
        SearchActivity activity = open("/hlx", HLX);
        idleUntil(() -> count(activity.hlxAppFragment.binding.rv) == 2);
        // takeRequest returns the earliest recorded request: the first page is asked at the bare
        // path.
        assertEquals("/hlx", server.takeRequest().getPath());
    }

    @Test
    public void hlxSqAppsListTheFirstPageAndKeepItWhenTheNextCannotBeAsked() throws Exception {
        // The same key names both the top-level list and a numeric field in each of the two items
        // (1000 and 2000).
        String key = HlxSqAppFragment.stringDecrypt("", 76);
        bodies.put("/sq", new Gson().toJson(Map.of(key, List.of(Map.of(key, 1000), Map.of(key, 2000)))));
        SearchActivity activity = open("/sq", HLX_SQ);
        RecyclerView list = activity.hlxSqAppFragment.binding.rv;
        idleUntil(() -> count(list) == 2);

        // The next page's address puts the offset before the typed text: not an address.
        loadMore(activity.hlxSqAppFragment.binding.srl);
        // Once the pull has ended, the list is unchanged and the server has seen only the first
        // request.
        idleUntil(() -> !activity.hlxSqAppFragment.binding.srl.isLoading());
        assertEquals(2, count(list));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void wallpapersOfSourceAPage() throws Exception {
        // Offsets step by 30: page one at p=0 holds 2 items, page two at p=30 holds 3, so the list
        // grows to 5 with insertion {2, 3}.
        bodies.put("/wall?p=0", wallBody(WallRefreshEmptyCallback.decodeHexXor("456362"), WallRefreshEmptyCallback.decodeHexXor("41676372697e7679"), 2));
        bodies.put("/wall?p=30", wallBody(WallLoadMoreEmptyCallback.decodeHexXor("743e3f"), WallLoadMoreEmptyCallback.decodeHexXor("703a3e2f34232b24"), 3));
        SearchActivity activity = open("/wall?p=", WALL_ONE);
        RecyclerView list = activity.wallFragment1.binding.rv;
        idleUntil(() -> count(list) == 2);
        int[] inserted = StoreServer.inserted(list);
        loadMore(activity.wallFragment1.binding.srl);
        idleUntil(() -> count(list) == 5);
        assertArrayEquals(new int[] {2, 3}, inserted);
        // p=60 has no body, so both pulls of the third page fail and ask the same address.
        failedPageIsAskedAgain(activity.wallFragment1.binding.srl, "/wall?p=60");

        // Turned (made again by the system), the screen keeps its tabs and the tab asks its first page again.
        asked.clear();
        screen.recreate();
        idleUntil(() -> asked.contains("/wall?p=0"));
    }

    @Test
    public void wallpapersOfSourceBPage() throws Exception {
        // Same offsets for the second source: 1 item, then 2, so insertion {1, 2} and a total of
        // 3.
        bodies.put("/wall?p=0", wallBody(WallRefreshCallback.hexXorDecode("383839"), WallRefreshCallback.hexXorDecode("3d39222f333e3e3a38"), 1));
        bodies.put("/wall?p=30", wallBody(WallLoadMoreCallback.decodeHexXor("357a7b"), WallLoadMoreCallback.decodeHexXor("307b606d717c7c787a"), 2));
        SearchActivity activity = open("/wall?p=", WALL_TWO);
        RecyclerView list = activity.wallFragment2.binding.rv;
        idleUntil(() -> count(list) == 1);
        int[] inserted = StoreServer.inserted(list);
        loadMore(activity.wallFragment2.binding.srl);
        idleUntil(() -> count(list) == 3);
        assertArrayEquals(new int[] {1, 2}, inserted);
        failedPageIsAskedAgain(activity.wallFragment2.binding.srl, "/wall?p=60");
    }

    @Test
    public void stickersPage() throws Exception {
        // The sticker tab's own address puts the offset before the typed text, so its answers
        // are asked here with the app's request class.
        // The adapter reads each sticker's size under a hidden (blank) key.
        bodies.put("/st", new Gson().toJson(List.of(Map.of("", 64), Map.of("", 64))));
        // The screen is opened only to reach the sticker fragment; "/unused" has no body, so any
        // request for it gets 404.
        SearchActivity activity = open("/unused", 0);
        RecyclerView list = activity.stickerFragment.binding.rv;
        HttpRequest first = new HttpRequest();
        first.url = server.url("/st").toString();
        // Both callbacks are bound to the fragment and its binding, so their answers land in its
        // list.
        first.newCall().enqueue(new StickerRefreshCallback(activity.stickerFragment, activity.stickerFragment.binding));
        idleUntil(() -> count(list) == 2);
        HttpRequest next = new HttpRequest();
        next.url = server.url("/st").toString();
        // The second answer is the same two-item body, appended to give 4 rows.
        next.newCall().enqueue(new StickerLoadMoreCallback(activity.stickerFragment, activity.stickerFragment.binding));
        idleUntil(() -> count(list) == 4);
    }

    /** The search screen with the loopback address of path typed, all tabs open, on page tab. */
    private SearchActivity open(String path, int tab) throws Exception {
        // Every request's path is logged before answering, including ones that get 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                String body = bodies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = screen.get();
        activity.binding.searchEdit.setText(server.url(path).toString());
        chooseMode(activity);
        // No smooth scroll, so the tab is current at once; idle then lets its fragment attach and
        // send its first request.
        activity.binding.viewpager.setCurrentItem(tab, false);
        idle();
        return activity;
    }

    /** Pulls up for a page that is not served (path), then again: the same page is asked. */
    private void failedPageIsAskedAgain(SmartRefreshLayout refresh, String path) {
        // Taken before pulling, so the two new entries are exactly before and before + 1.
        int before = asked.size();
        loadMore(refresh);
        idleUntil(() -> asked.size() == before + 1);
        loadMore(refresh);
        idleUntil(() -> asked.size() == before + 2);
        assertEquals(List.of(path, path), asked.subList(before, before + 2));
    }

    /** Pulls up for the next page once the list has settled. */
    private static void loadMore(SmartRefreshLayout refresh) {
        // Waits for the layout to settle, so a pull never starts while the previous refresh or
        // load is still running.
        idleUntil(() -> refresh.getState() == RefreshState.None);
        // Starts a load-more as if the user had pulled up.
        refresh.autoLoadMore();
    }

    /**
     * Idles first so the mode row is laid out and findViewHolderForAdapterPosition finds it, and
     * again after so the tap's effects run.
     */
    private static void chooseMode(SearchActivity activity) {
        idle();
        activity.binding.switchRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    private static String wallBody(String outer, String inner, int items) {
        // Builds {outer: {inner: [{}, ...]}} with items empty objects, e.g. items 2 gives a list
        // of two {}.
        return new Gson().toJson(Map.of(outer, Map.of(inner, java.util.Collections.nCopies(items, Map.of()))));
    }

    private static int count(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // -1 when no adapter is set yet, so count conditions keep waiting instead of throwing.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static void idle() {
        // Advances the paused main looper's clock by 50 ms, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper (HTTP answers and animations arrive on it) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) {
        // A 10-second wall-clock limit; the short sleep gives OkHttp and the server threads time
        // to post their answers.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
