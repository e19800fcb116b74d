/*
 * Starts MainActivity through AppStart.main() on a config placed in FirstActivity's static lists,
 * and checks that the home and tools tabs build their lists from it and open the right screens.
 * Every entry uses the decoded KEY and the unreachable LINK, so taps only produce an Intent whose
 * data the tests compare with LINK. Tabs are found with AppStart.fragment, and the tests poll with
 * AppStart.idleUntil until rows appear. The new-apps test builds the IdGenerator batch and the
 * reply handlers directly and feeds them one folder's JSON by hand.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quavalix.ruanku.fragment.InformFragment;
import com.quavalix.ruanku.fragment.OneFragment;
import com.quavalix.ruanku.fragment.ThreeFragment;
import com.quavalix.ruanku.fragment.ToolFragment;
import com.quavalix.ruanku.utils.ApiClient;
import com.quavalix.ruanku.utils.IdGenerator;
import com.quavalix.ruanku.utils.RequestCallback;
import com.quavalix.ruanku.utils.ResponseHandler;
import com.quavalix.ruanku.utils.UpdateCheckTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;

/** The home (B1-B3) and tools (E1-E3) tabs of the main screen opened with a loaded config. */
@RunWith(RobolectricTestRunner.class)
public class HomeToolsTabTest {
    /** The config keys, as the app's own decoders give them. */
    private static final String KEY = OneFragment.stringDecrypt("", 21);
    /** A link nothing answers on: images fail at once, taps only start an Intent. */
    private static final String LINK = "http://127.0.0.1:1/page";

    private static HashMap<String, Object> entry(Object value) {
        // Wraps one value as a single-key map under KEY, the shape every list entry set up here
        // takes.
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY, value);
        return map;
    }

    @Before
    public void config() {
        // The config lists are static, so each one is cleared before its single entry is added;
        // otherwise entries from an earlier test would still be there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.stringDecrypt("", 59));
        FirstActivity.config.clear();
        FirstActivity.config.put(KEY, "1.0");
        FirstActivity.banner.clear();
        FirstActivity.banner.add(entry(LINK));
        FirstActivity.homeTools.clear();
        FirstActivity.homeTools.add(entry(LINK));
        // inform holds one group whose value is a list of one link, which gives the tools tab one
        // extra tab and that tab one row.
        ArrayList<Object> links = new ArrayList<>();
        links.add(entry(LINK));
        FirstActivity.inform.clear();
        FirstActivity.inform.add(entry(links));
    }

    /** The app's start: the splash loads what config() put in, then opens MainActivity. */
    private MainActivity start() {
        try {
            return AppStart.main();
        } catch (Exception e) {
            // A failed start is turned into an AssertionError so that the tests need not declare
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void bannerPageOpensItsLink() {
        MainActivity activity = start();
        OneFragment one = AppStart.fragment(activity, OneFragment.class);
        // The banner's pages live in the RecyclerView that ViewPager2 keeps as its first child,
        // and the ViewPager2 is the banner's first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) ((ViewGroup) one.binding.banner).getChildAt(0)).getChildAt(0);
        AppStart.idleUntil(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals(LINK, String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
    }

    @Test
    public void homeToolOpensItsLink() {
        MainActivity activity = start();
        OneFragment one = AppStart.fragment(activity, OneFragment.class);
        // The single home tool entry must give exactly one row.
        AppStart.idleUntil(() -> one.binding.rv.getChildCount() == 1);
        one.binding.rv.getChildAt(0).performClick();
        assertEquals(LINK, String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
    }

    @Test
    public void newAppsFromAllFoldersOpenTheirDetails() throws Exception {
        MainActivity activity = start();
        OneFragment one = AppStart.fragment(activity, OneFragment.class);
        // With two folders, IdGenerator is built to expect two results; the assertions below show
        // the list stays empty until both have reported.
        ArrayList<String> folders = new ArrayList<>();
        folders.add(LINK);
        folders.add(LINK);
        ApiClient client = new ApiClient(activity);
        IdGenerator batch = new IdGenerator(folders.size(), new androidx.transition.HomeBatchListener(one, one.binding, folders));
        // One folder's list (keys and markers from the app's own decoder): one entry is kept.
        JSONArray files = new JSONArray()
                .put(new JSONObject().put(RequestCallback.decodeText("684a535f"), "a" + RequestCallback.decodeText("f902683e2676")))
                .put(new JSONObject().put(RequestCallback.decodeText("684a535f"), "b.txt"));
        String reply = new JSONObject().put(RequestCallback.decodeText("68464a5b"), files).toString();
        // The reply is handled on the test thread and the looper is then idled; the new-apps list
        // must still have no adapter, because the second folder has not reported yet.
        new ResponseHandler(new RequestCallback(0, new UpdateCheckTask(client, batch, LINK)), reply, batch).run();
        ShadowLooper.idleMainLooper();
        assertEquals(null, one.binding.zjrv.getAdapter());
        // The other folder fails: the batch is complete and its one entry is listed.
        batch.nextId();
        AppStart.idleUntil(() -> one.binding.zjrv.getChildCount() == 1);
        // Tapping the only listed app must open AppDetailsActivity.
        one.binding.zjrv.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void toolsTabHasTheToolsAndOneTabPerInformGroup() {
        MainActivity activity = start();
        ThreeFragment three = AppStart.fragment(activity, ThreeFragment.class);
        // Two tabs are expected: the tools tab and one for the single inform group, and tab 1
        // shows the group's value as its text.
        AppStart.idleUntil(() -> three.binding.tabs.getTabCount() == 2);
        assertEquals(String.valueOf(FirstActivity.inform.get(0).get(KEY)), String.valueOf(three.binding.tabs.getTabAt(1).getText()));
        // The tools tab's pages belong to the activity (its pager adapter is built on it).
        ToolFragment tools = AppStart.fragment(activity, ToolFragment.class);
        // The tools list must hold 12 entries.
        assertEquals(12, tools.binding.rv.getAdapter().getItemCount());
    }

    @Test
    public void informLinkOpens() {
        MainActivity activity = start();
        ThreeFragment three = AppStart.fragment(activity, ThreeFragment.class);
        AppStart.idleUntil(() -> three.binding.tabs.getTabCount() == 2);
        InformFragment inform = AppStart.fragment(activity, InformFragment.class);
        // The inform page is created later by the pager, so its binding may still be null; the
        // wait checks that before it counts rows.
        AppStart.idleUntil(() -> inform.binding != null && inform.binding.rv.getChildCount() == 1);
        inform.binding.rv.getChildAt(0).performClick();
        assertEquals(LINK, String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
    }

    @Test
    public void toolsTabSharesTheApp() {
        MainActivity activity = start();
        AppStart.fragment(activity, ThreeFragment.class).binding.iconCard.performClick();
        // The one-slot array lets the lambda keep the started Intent while idleUntil polls.
        Intent[] chooser = new Intent[1];
        AppStart.idleUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share Intent, whose text must be the config value 1.0 stored under
        // KEY.
        assertEquals("1.0", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
