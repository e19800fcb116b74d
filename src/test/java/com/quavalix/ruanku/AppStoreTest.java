/*
 * Drives the app-store screens under Robolectric against loopback servers. Most tests first run
 * the splash through loadConfig, so FirstActivity's static config and lanzou list are filled. They
 * then build a fragment or activity whose source line points at a StoreServer, whose handler
 * answers GET with a source page and POST with a JSON list. page() builds that page from a marker
 * table, decoded with the same decoder as the class that reads it. entry(), list() and source()
 * build the JSON entries, list replies and lanzou config entries, and item counts are read from
 * the RecyclerView's adapter.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavalix.ruanku.fragment.AppList1Fragment;
import com.quavalix.ruanku.fragment.AppListCallback;
import com.quavalix.ruanku.fragment.AppListFragment;
import com.quavalix.ruanku.fragment.AppListHolder;
import com.quavalix.ruanku.fragment.AppSearchHolder;
import com.quavalix.ruanku.fragment.LoadMoreCallback;
import com.quavalix.ruanku.fragment.RefreshResponseCallback;
import com.quavalix.ruanku.fragment.TwoFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * C1-C6: the app-store tab's lists, the list/grid toggle, opening an entry, subfolders, the second
 * store screen and the app search. Pages and lists are built from the code's own markers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {
    /**
     * Hex text of the config key for the lanzou list. AppStart.key decodes it with
     * ResultCallback's decoder, and it is the same text AppStart pairs with FirstActivity.lanzou.
     */
    static final String LANZOU = "d20a4d1400520c32513e0955";
    /**
     * Each operator is a decoder taken from the app class that reads that kind of text, so markers
     * decoded here match what the parser looks for: D with LIST_PAGE for the store tab, X with
     * SITE_PAGE for AppListFragment, K7 with FOLDER_PAGE for subfolder pages, C with CONFIG_PAGE
     * for the config page, and ID for entry fields and Intent extras.
     */
    static final UnaryOperator<String> D = RefreshResponseCallback::decodeHexXorChainAlt;
    static final UnaryOperator<String> X = AppListCallback::decodeHexXor;
    static final UnaryOperator<String> K7 = LanzouFolderPageCallback::decodeHexXorKey7;
    static final UnaryOperator<String> C = ResultCallback::decodeHexXorC;
    static final UnaryOperator<String> ID = AppListHolder::decrypt;

    // Markers of a source page, in the order page() takes them: section start and end, then
    // start and end of lx, fid, uid, pg (name; then its suffix and end), rep, t (same), k (same),
    // up and the list path.
    static final String[] LIST_PAGE = {"265f57415b514a4d020a434945014d1e", "a93f46343354", "6707581351", "6c",
            "670d43410f51", "6c", "671e50410f5151", "6747", "671b5b0c51", "6c", "6051", "7b", "67195b591b5151", "6747",
            "671f1f51", "6c", "6051514b", "67", "67000051", "6c", "6051514b", "67", "671e491b51", "6c", "354b520056564b", "67"};
    /**
     * Same 26-slot layout as LIST_PAGE, in the text X decodes; page() reads slots 0 to 25 by
     * position, so every table must keep that order and length.
     */
    static final String[] SITE_PAGE = {"1b5a52445e544f48070f464c4004481b", "943a43313651", "5a025d1654", "51",
            "5a0846440a54", "51", "5a1b55440a5454", "5a42", "5a1e5e0954", "51", "5d54", "46", "5a1c5e5c1e5454", "5a42",
            "5a1a1a54", "51", "5d54544e", "5a", "5a050554", "51", "5d54544e", "5a", "5a1b4c1e54", "51", "084e570553534e", "5a"};
    /**
     * Same layout again, in the text K7 decodes, for the page LanzouFolderActivity loads.
     */
    static final String[] FOLDER_PAGE = {"1f141c0a101a0106494108020e4a0655", "90740d7f781f", "5e4c13581a", "55",
            "5e46080a441a", "55", "5e551b0a441a1a", "5e0c", "5e5010471a", "55", "591a", "42", "5e521012501a1a", "5e0c",
            "5e54541a", "55", "591a1a00", "5e", "5e4b4b1a", "55", "591a1a00", "5e", "5e5502501a", "55", "0c00194b1d1d00", "5e"};
    /**
     * Same layout again, in the text C decodes, for the page reached by a keyword equal to the
     * config value.
     */
    static final String[] CONFIG_PAGE = {"263f37213b312a2d626a232925612d7e", "a95f26545334", "6767387331", "6c",
            "676d23216f31", "6c", "677e30216f3131", "6727", "677b3b6c31", "6c", "6031", "7b", "67793b397b3131", "6727",
            "677f7f31", "6c", "6031312b", "67", "67606031", "6c", "6031312b", "67", "677e297b31", "6c", "352b326036362b", "67"};

    /** A page holding lx1, fid1, uid1, page 1, rep1, t1, k1, up1 and the list path under these markers. */
    public static String page(UnaryOperator<String> d, String[] m) {
        // The values ending in n are not values but names that the page assigns further on: pgn,
        // tn and kn resolve to 1, t1 and k1, which is what the list request is checked for.
        String[] values = {"lx1", "fid1", "uid1", "pgn", "rep1", "tn", "kn", "up1"};
        StringBuilder section = new StringBuilder();
        // at walks the marker pairs for each value. Trace: lx uses slots 2-3, fid 4-5, uid 6-7, pg
        // 8-9, rep 12-13, t 14-15, k 18-19 and up 22-23.
        for (int i = 0, at = 2; i < values.length; i++) {
            section.append(d.apply(m[at])).append(values[i]).append(d.apply(m[at + 1]));
            // After pg, t and k the walk jumps by 4 to skip their suffix and end markers, which
            // only the assignments after the section use.
            at += (i == 3 || i == 5 || i == 6) ? 4 : 2;
        }
        // The list path sits last in the section, between slots 24 and 25.
        section.append(d.apply(m[24])).append("list").append(d.apply(m[25]));
        // Slot 1 closes the section, then each named value is assigned with its suffix and end
        // marker: "pgn" + slot 10 + "1" + slot 11 gives the list request its page number 1.
        return "<p>" + d.apply(m[0]) + section + d.apply(m[1])
                + "pgn" + d.apply(m[10]) + "1" + d.apply(m[11])
                + "tn" + d.apply(m[16]) + "t1" + d.apply(m[17])
                + "kn" + d.apply(m[20]) + "k1" + d.apply(m[21]);
    }

    /** A subfolder entry as the page lists it, after the folder marker. */
    static String folder(UnaryOperator<String> d, String mark, String nameStart, String nameEnd) {
        // The folder marker, then the name between its start and end markers; one such entry on a
        // page adds one row after the pinned ones.
        return d.apply(mark) + d.apply(nameStart) + "Folder one" + d.apply(nameEnd);
    }

    /**
     * Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException and a
     * repeated key keeps its last value.
     */
    static HashMap<String, Object> entry(String... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * The JSON object that a list POST returns, {key: [entries...]}; the key differs per reader,
     * so each caller passes the one its reader decodes.
     */
    static String list(String key, Object... entries) {
        HashMap<String, Object> reply = new HashMap<>();
        reply.put(key, Arrays.asList(entries));
        return new Gson().toJson(reply);
    }

    /** The config loaded by the splash from loopback, with these lanzou entries. */
    static HashMap<String, Object> loadConfig(HashMap<String, Object> config, Object... lanzou) throws Exception {
        // The config is changed in place and returned. The Intent from mainIntent is dropped,
        // since only the static state FirstActivity fills from the config matters to the caller.
        config.put(AppStart.key(LANZOU), Arrays.asList(lanzou));
        AppStart.mainIntent(AppStart.splash(), config);
        return config;
    }

    /** A lanzou entry: its lines under the entry's (wiped) key. */
    static HashMap<String, Object> source(Object lines) {
        // One lanzou entry. A list holding only null gives a line that is no address, which is
        // enough where only the tab count or a failure is checked.
        HashMap<String, Object> map = new HashMap<>();
        map.put(TwoFragment.stringDecrypt("", 32), lines);
        return map;
    }

    /**
     * An entry with an outside link: when tapped, it starts an Intent whose data is that link.
     */
    static final HashMap<String, Object> LINK = entry("", "Link", ID.apply("572b222e"), ID.apply("4a2a2831"),
            ID.apply("502c3539"), "", ID.apply("51362f"), "http://outside.test/a");
    /**
     * A subfolder entry: when tapped, it opens LanzouFolderActivity with an id extra ending in
     * fid9.
     */
    static final HashMap<String, Object> SUB = entry("", "Sub", ID.apply("502c3539"), ID.apply("c24120526e3c62702c") + "x",
            ID.apply("4d3c"), "fid9");
    /**
     * A file entry: when tapped, it opens AppDetailsActivity with "file" and an id ending in a1.
     * Later list pages return only this entry, so each load-more adds exactly one row.
     */
    static final HashMap<String, Object> APP = entry("", "App", ID.apply("572b222e"), "file", ID.apply("502c3539"), "",
            ID.apply("4a3e3d390b0f3c31"), "App.apk", ID.apply("4d3c"), "a1");

    /** An AppList1Fragment of one line, as the store tab makes it, with the list loaded. */
    static AppList1Fragment storeList(StoreServer[] server) throws Exception {
        // The store tab needs one lanzou source in the config; the list itself is fetched from the
        // line built below.
        loadConfig(AppStart.config(), source(Arrays.asList((Object) null)));
        String line = StoreServer.source(D.apply("28504c48"), D.apply("6e01404e0e"));
        String page = page(D, LIST_PAGE) + folder(D, "7c1441531a0f43415e4c02530343561401435652454f444d5b1c50",
                "7c91fb18492cbb057286add20fad5d7201ba0a9f2a16", "7c144153");
        String key = LoadMoreCallback.decodeConstant();
        // The array lets the handler ask its own server for the POST count, which a plain local
        // could not do while it is still being constructed. The first POST returns three entries
        // and each later one returns only APP.
        server[0] = new StoreServer(r -> r.getMethod().equals("GET") ? page
                : server[0].count("POST") == 1 ? list(key, LINK, SUB, APP) : list(key, APP));
        ArrayList<HashMap<String, Object>> pinned = new ArrayList<>(List.of(entry("", "Pinned")));
        // The lines, the index 0 that later reaches the details Intent, and one pinned entry shown
        // first.
        AppList1Fragment fragment = StoreServer.show(new AppList1Fragment(null, new ArrayList<>(List.of(line)), 0, pinned));
        // 5 rows: the pinned entry, the page's subfolder and the three entries of the first list.
        StoreServer.idle(() -> count(fragment.binding.rv) == 5);
        return fragment;
    }

    /**
     * -1 while no adapter is set, so waits can poll before the first load without a
     * NullPointerException.
     */
    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void storeTabHasOneListPerSourceEachAskingItsLine() throws Exception {
        HashMap<String, Object> config = AppStart.config();
        // Two sources in the config, so the store tab must get two tabs and two AppList1Fragment
        // children.
        config.put(AppStart.key(LANZOU), List.of(source(Arrays.asList((Object) null)), source(Arrays.asList((Object) null))));
        MainActivity main = AppStart.main(config);
        TwoFragment two = AppStart.fragment(main, TwoFragment.class);
        List<AppList1Fragment> lists = new ArrayList<>();
        // Child fragments are added after MainActivity is set up, so the lookup runs inside the
        // wait and is cleared on each pass so that no fragment is counted twice.
        StoreServer.idle(() -> {
            lists.clear();
            two.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof AppList1Fragment)
                    .forEach(f -> lists.add((AppList1Fragment) f));
            return lists.size() == 2;
        });

        assertEquals(2, two.binding.tabs.getTabCount());
        for (AppList1Fragment list : lists) {
            // A line that is no address fails at once: the retry panel shows.
            StoreServer.idle(() -> list.binding.layout.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void turnedMainScreenKeepsTheStoreTabsList() throws Exception {
        HashMap<String, Object> config = AppStart.config();
        config.put(AppStart.key(LANZOU), List.of(source(Arrays.asList((Object) null))));
        Intent intent = AppStart.mainIntent(AppStart.splash(), config);
        // Granted before setup, as AppStart.main does, so MainActivity starts without asking for
        // storage.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.stringDecrypt("", 59));
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TwoFragment shown = AppStart.fragment(main.get(), TwoFragment.class);
        // Waits for the tab view to exist and to hold the single source's tab before recreating.
        StoreServer.idle(() -> shown.binding != null && shown.binding.tabs.getTabCount() == 1);

        // Made again by the system, as when the device turns: the store tab's list is made again too.
        main.recreate();
        // After recreate, main.get() is the new activity, so the fragment is looked up again
        // rather than reusing the one in shown.
        TwoFragment two = AppStart.fragment(main.get(), TwoFragment.class);
        StoreServer.idle(() -> two.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AppList1Fragment));
        assertEquals(1, two.binding.tabs.getTabCount());
    }

    @Test
    public void pageParametersGoIntoTheListRequestAndLoadMoreAppends() throws Exception {
        StoreServer[] server = new StoreServer[1];
        AppList1Fragment fragment = storeList(server);

        // Pinned entry, the page's subfolder, then the list's three entries.
        String post = server[0].lastPost();
        // "=1&", "=t1&" and "=k1&" only appear if pgn, tn and kn were resolved through the page's
        // assignments; up1 has no trailing & because it is the last parameter.
        for (String value : new String[] {"=lx1&", "=fid1&", "=uid1&", "=1&", "=rep1&", "=t1&", "=k1&", "=up1"}) {
            assertTrue(post, post.contains(value));
        }
        // With no stored layout choice, the store list starts as a grid.
        assertTrue(fragment.binding.rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.VISIBLE, fragment.binding.rv.getVisibility());

        // SmartRefreshLayout starts a load-more only from the None state, so the first refresh
        // must finish first.
        StoreServer.idle(() -> fragment.binding.srl.getState() == RefreshState.None);
        // Taken before the load-more; the recorded insert is compared once the new row has
        // arrived.
        int[] inserted = StoreServer.inserted(fragment.binding.rv);
        fragment.binding.srl.autoLoadMore();
        StoreServer.idle(() -> count(fragment.binding.rv) == 6);
        assertTrue(server[0].lastPost().contains("=2&"));
        // {5, 1}: one row inserted at position 5, after the five already shown.
        assertArrayEquals(new int[] {5, 1}, inserted);

        // A next page whose source page or list cannot be had is asked again by the next pull.
        server[0].refusedPull("GET", fragment.binding.srl);
        server[0].refusedPull("POST", fragment.binding.srl);
        fragment.binding.srl.autoLoadMore();
        StoreServer.idle(() -> count(fragment.binding.rv) == 7);
        assertTrue(server[0].lastPost().contains("=3&"));
    }

    @Test
    public void layoutToggleIsKeptAndTheNextListFollowsIt() throws Exception {
        // With no source there is no list to follow the toggle; toggled twice, the layout is back.
        loadConfig(AppStart.config());
        TwoFragment none = StoreServer.show(new TwoFragment());
        none.binding.listCard.performClick();
        none.binding.listCard.performClick();

        loadConfig(AppStart.config(), source(Arrays.asList((Object) null)));
        TwoFragment two = StoreServer.show(new TwoFragment());
        assertEquals(R.drawable.z_list_le_xle, shadowOf(two.binding.list.getDrawable()).getCreatedFromResId());

        two.binding.listCard.performClick();

        assertEquals(R.drawable.z_list_ras_xle, shadowOf(two.binding.list.getDrawable()).getCreatedFromResId());
        // A store list made after the toggle follows the stored choice. It is checked as not a
        // GridLayoutManager because GridLayoutManager extends LinearLayoutManager.
        AppList1Fragment fragment = storeList(new StoreServer[1]);
        assertTrue(fragment.binding.rv.getLayoutManager() instanceof LinearLayoutManager
                && !(fragment.binding.rv.getLayoutManager() instanceof GridLayoutManager));
    }

    @Test
    public void anEntryOpensItsLinkItsSubfolderOrItsDetails() throws Exception {
        AppList1Fragment fragment = storeList(new StoreServer[1]);
        RecyclerView rv = fragment.binding.rv;

        // Row 2 is LINK, after the pinned entry at 0 and the subfolder at 1.
        StoreServer.tap(rv, 2);
        Intent link = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(ID.apply("453e3b272c373c7b76362b203a2b6b7e33262c373071492e3d23"), link.getAction());
        assertEquals("http://outside.test/a", link.getDataString());

        // Row 3 is SUB; only the end of the id extra is checked.
        StoreServer.tap(rv, 3);
        Intent sub = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(LanzouFolderActivity.class.getName(), sub.getComponent().getClassName());
        assertTrue(sub.getStringExtra(ID.apply("51362f")).endsWith("fid9"));

        // Row 4 is APP; the int extra 0 is the index given to the AppList1Fragment constructor.
        StoreServer.tap(rv, 4);
        Intent details = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("file", details.getStringExtra(ID.apply("572b222e")));
        assertTrue(details.getStringExtra(ID.apply("51362f")).endsWith("a1"));
        assertEquals(0, details.getIntExtra(ID.apply("542e2d2b2c2c3730"), -1));
    }

    @Test
    public void failedPageShowsRetryAndTheNextLineIsAskedNext() throws Exception {
        loadConfig(AppStart.config(), source(Arrays.asList((Object) null)));
        // A handler that answers nothing, so every request fails.
        StoreServer server = new StoreServer(r -> null);
        String line = StoreServer.source(D.apply("28504c48"), D.apply("6e01404e0e"));
        // Two lines, the second being the first with "2" appended.
        AppList1Fragment fragment = StoreServer.show(new AppList1Fragment(null,
                new ArrayList<>(List.of(line, line + "2")), 0, new ArrayList<>()));
        StoreServer.idle(() -> fragment.binding.layout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, fragment.binding.rv.getVisibility());

        // The retry button moves on to the next line: the second GET goes to line + "2", whose
        // path ends in page2.
        fragment.binding.fab.performClick();
        StoreServer.idle(() -> server.count("GET") == 2);
        assertTrue(server.requests.get(1).getPath().endsWith("page2"));
    }

    @Test
    public void subfolderShowsItsEntriesAndDescriptionAndLoadsMore() throws Exception {
        loadConfig(AppStart.config());
        // The subfolder page uses K7 markers, plus a description between its own markers and one
        // subfolder entry.
        String line = StoreServer.source(K7.apply("111b0703"), K7.apply("574a0b0545"));
        String about = K7.apply("455f0a185144080a1507491850011110585814020a014a1b055f0a185144080a1507491850011110585814020a01451a151b05144c0a184f");
        String page = page(K7, FOLDER_PAGE) + about + "About" + K7.apply("45144c0a184f")
                + folder(K7, "455f0a185144080a1507491848081d5f4a081d190e040f0610571b", "4506101f4905743c195ed8275e853239db13691be057", "455f0a18");
        StoreServer[] server = new StoreServer[1];
        // The first list and the later ones are read by different classes, LanzouFolderLoader and
        // LoadMoreHandler, so each reply uses the key its reader decodes. The first POST returns
        // two APPs and each later one returns a single APP.
        server[0] = new StoreServer(r -> r.getMethod().equals("GET") ? page : server[0].count("POST") == 1
                ? list(LanzouFolderLoader.decodeHexXorKey54("2f272b3a"), APP, APP) : list(LoadMoreHandler.decodeHexXorKey41(), APP));
        // The same line goes under the three extra names that the activity and its page callback
        // read.
        Intent intent = new Intent().putExtra(LanzouFolderActivity.stringDecrypt("", 49), line)
                .putExtra(K7.apply("0c0019"), line).putExtra(LanzouFolderPageCallback.decodeHexXorKey17("46160f"), line);
        LanzouFolderActivity folder = Robolectric.buildActivity(LanzouFolderActivity.class, intent).setup().get();
        // 3 rows: the subfolder plus the two entries of the first list.
        StoreServer.idle(() -> count(folder.binding.rv) == 3);
        int[] inserted = StoreServer.inserted(folder.binding.rv);

        assertTrue(server[0].lastPost().contains("=lx1&"));
        // The description shows in a card, and tapping the card opens a dialog with the same text.
        assertEquals(View.VISIBLE, folder.binding.contentCard.getVisibility());
        assertEquals("About", folder.binding.content.getText().toString());
        folder.binding.contentCard.performClick();
        android.widget.TextView sheetText = ShadowDialog.getLatestDialog().findViewById(R.id.sub_title);
        assertEquals("About", sheetText.getText().toString());

        StoreServer.idle(() -> folder.binding.srl.getState() == RefreshState.None);
        folder.binding.srl.autoLoadMore();
        StoreServer.idle(() -> count(folder.binding.rv) == 4);
        assertTrue(server[0].lastPost().contains("=2&"));
        // {3, 1}: one row added after the three.
        assertArrayEquals(new int[] {3, 1}, inserted);

        // A page whose list cannot be had is asked again by the next pull.
        server[0].refusedPull("POST", folder.binding.srl);
        folder.binding.srl.autoLoadMore();
        StoreServer.idle(() -> count(folder.binding.rv) == 5);
        assertTrue(server[0].lastPost().contains("=3&"));
    }

    @Test
    public void secondStoreScreenHasATabPerSourceAndListsItsPage() throws Exception {
        loadConfig(AppStart.config(), source(Arrays.asList((Object) null)), source(Arrays.asList((Object) null)));
        org.robolectric.android.controller.ActivityController<LanzouActivity> screen = Robolectric.buildActivity(LanzouActivity.class).setup();
        assertEquals(2, screen.get().binding.tabs.getTabCount());
        // Made again by the system, as when the device turns, the screen keeps its tabs.
        screen.recreate();
        assertEquals(2, screen.get().binding.tabs.getTabCount());

        String site = StoreServer.source(X.apply("1555494d"), X.apply("5304454b0b"));
        String page = page(X, SITE_PAGE);
        StoreServer server = new StoreServer(r -> r.getMethod().equals("GET") ? page
                : list(LoadMoreCallback.decodeConstant(), APP, APP));
        // This page has no pinned entries and no subfolder, so rows equal list entries: 2, then 4
        // after one load-more, then 6 after the refused pull and the next one.
        AppListFragment fragment = StoreServer.show(new AppListFragment(site, 1, new ArrayList<>()));
        StoreServer.idle(() -> count(fragment.binding.rv) == 2);
        assertTrue(server.lastPost().contains("=up1"));

        // The next page is added; one whose list cannot be had is asked again by the next pull.
        StoreServer.idle(() -> fragment.binding.srl.getState() == RefreshState.None);
        int[] inserted = StoreServer.inserted(fragment.binding.rv);
        fragment.binding.srl.autoLoadMore();
        StoreServer.idle(() -> count(fragment.binding.rv) == 4);
        assertArrayEquals(new int[] {2, 2}, inserted);
        server.refusedPull("POST", fragment.binding.srl);
        fragment.binding.srl.autoLoadMore();
        StoreServer.idle(() -> count(fragment.binding.rv) == 6);
        assertTrue(server.lastPost().contains("=3&"));

        StoreServer.tap(fragment.binding.rv, 1);
        Intent details = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 1 is the index given to the AppListFragment constructor, passed on to the details
        // screen.
        assertEquals(1, details.getIntExtra(AppSearchHolder.decrypt("7562616760607b7c"), -1));
    }

    /** SearchAppActivity after the config load, with the keyword typed and searched. */
    static SearchAppActivity search(String keyword) {
        SearchAppActivity activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        // The keyboard service is named by a wiped constant (""): this device answers that name.
        ShadowContextImpl context = Shadow.extract(activity.getBaseContext());
        // The activity looks up the keyboard service under the name its decoder gives. Registering
        // the real input method manager under that name lets the lookup succeed.
        context.setSystemService(SearchAppActivity.stringDecrypt("", 29), activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        activity.binding.searchText.setText(keyword);
        // Fires the search as the keyboard's search key would; no button is involved.
        activity.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void keywordSearchInTheChosenSourceListsResultsThatOpen() throws Exception {
        UnaryOperator<String> s = SearchAppTask::decodeString;
        UnaryOperator<String> r = SearchResultCallback::decodeString;
        String line = StoreServer.source(s.apply("73627e7a"), s.apply("3533727c3c"));
        loadConfig(AppStart.config(), source(List.of(line)));
        // The search page has a marker pair around the source id sid1, which the search POST must
        // carry.
        String page = s.apply("7d6d65736963787f302d5251616279227f2c") + s.apply("3c2a647077376363") + "sid1"
                + s.apply("3c75") + s.apply("fe3f6b27226f");
        HashMap<String, Object> sub = entry("", "Sub", r.apply("12263f33"), r.apply("804b2a586436687a26"), r.apply("0f36"), "f7");
        // GET returns the page and each POST returns two results: a subfolder keyed with
        // SearchResultCallback's decoder, then APP.
        StoreServer server = new StoreServer(q -> q.getMethod().equals("GET") ? page : list(r.apply("0f262a33"), sub, APP));

        SearchAppActivity activity = search("apps");
        // The dialog for choosing a source; its positive button searches the chosen one.
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StoreServer.idle(() -> count(activity.binding.rv) == 2);
        assertTrue(server.lastPost().contains("=sid1"));
        assertTrue(server.lastPost().contains("=apps"));

        StoreServer.tap(activity.binding.rv, 0);
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanzouFolderActivity.class.getName(), folder.getComponent().getClassName());
        assertTrue(folder.getStringExtra(r.apply("133c25")).endsWith("f7"));
        StoreServer.tap(activity.binding.rv, 1);
        assertEquals(AppDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSourcePageThatFailsClosesTheLoadingDialog() throws Exception {
        String line = StoreServer.source(SearchAppTask.decodeString("73627e7a"), SearchAppTask.decodeString("3533727c3c"));
        loadConfig(AppStart.config(), source(List.of(line)));
        StoreServer server = new StoreServer(q -> null);
        search("apps");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions together show that the loading dialog is closed after the failed
        // request, not merely before any request was made.
        StoreServer.idle(() -> server.count("GET") == 1 && !util.StringCipher.loadingDialog.isShowing());
    }

    @Test
    public void emptyKeywordAsksNothing() throws Exception {
        loadConfig(AppStart.config(), source(List.of("http://store.test/")));
        // Clears the dialogs the splash showed, so a null latest dialog means the search showed
        // none, not even a source choice.
        ShadowDialog.reset();
        search("");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void keywordEqualToTheConfigValueSearchesTheConfigPage() throws Exception {
        String page = page(C, CONFIG_PAGE);
        HashMap<String, Object> config = AppStart.config();
        String hidden = "http://store.test/hidden";
        // The config gives this key the hidden address. Typing that same address as the keyword
        // searches the config page instead of asking for a source.
        config.put(SearchAppActivity.stringDecrypt("", 29), hidden);
        // The line for that config page, under the key decoded with C.
        config.put(C.apply("a95f265453344770075a451a"), StoreServer.source(C.apply("28302c28"), C.apply("6e61202e6e")));
        loadConfig(config);
        StoreServer server = new StoreServer(q -> q.getMethod().equals("GET") ? page
                : list(SearchAppCallback.decrypt("17232f3e"), APP, APP, APP));

        SearchAppActivity activity = search(hidden);
        StoreServer.idle(() -> count(activity.binding.rv) == 3);
        // The first request goes to the typed address itself, and the list POST carries rep1 from
        // the page built with CONFIG_PAGE.
        assertTrue(server.requests.get(0).getPath().endsWith("hidden"));
        assertTrue(server.lastPost().contains("=rep1&"));
    }
}
