/*
 * Drives the movie flow end to end under Robolectric, with every request answered by a local
 * MockWebServer. The home screen's first category tab lists a title, and a tap on it starts the
 * search screen. That screen queries the first line, and a tap on another line queries the second.
 * A tapped result opens the details screen, whose episode list starts the player. Because the
 * server answers requests in the order bodies are enqueued, each body is queued just before the
 * step that asks for it, and each request path is checked in turn with takeRequest.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quavalix.movie.activity.MovieActivity;
import com.quavalix.movie.activity.MovieDetailsActivity;
import com.quavalix.movie.activity.MovieSearchActivity;
import com.quavalix.movie.activity.PlayerActivity;
import com.quavalix.movie.fragment.MovieFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** G1-G3: browse a category, search a title through a line, open it and play an episode. */
@RunWith(RobolectricTestRunner.class)
public class MovieTest {
    /**
     * A new server per test is started in config and shut down in stop, so queued answers and
     * recorded requests stay within one test.
     */
    MockWebServer server;

    @Before
    public void config() throws Exception {
        server = new MockWebServer();
        server.start();
        VideoParseTest.wifi();
        // The category URL ends in "page=" and the line URLs in "wd="; the screens append the page
        // number or the encoded name, which the asserts read back as "/hot?page=1" and
        // "/a?wd=Film+One".
        FirstActivity.movies = new ArrayList<>(List.of(new HashMap<>(Map.of("title", "Hot", "url", server.url("/hot?page=").toString()))));
        // Two lines are given so that the search screen has a second entry, at position 1, to
        // switch to.
        FirstActivity.movies_api = new ArrayList<>(List.of(
                new HashMap<>(Map.of("title", "Line A", "url", server.url("/a?wd=").toString())),
                new HashMap<>(Map.of("title", "Line B", "url", server.url("/b?wd=").toString()))));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * findViewHolderForAdapterPosition gives no holder until the row is laid out, so the adapter
     * must first hold the position and the looper must run layout; the second idle runs work
     * posted by the click before the caller reads started activities.
     */
    static void click(RecyclerView list, int position) {
        AppStart.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView list(Fragment fragment) {
        // requireView throws while the fragment has no view, so this first waits for getView to
        // return one.
        AppStart.idleUntil(() -> fragment.getView() != null);
        return fragment.requireView().findViewById(R.id.rv);
    }

    @Test
    public void aTitleIsSearchedOpenedAndPlayed() throws Exception {
        server.enqueue(new MockResponse().setBody(new Gson().toJson(Map.of("subjects", List.of(Map.of("title", "Film One", "cover", ""))))));
        MovieActivity home = Robolectric.buildActivity(MovieActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab);
        assertEquals("Hot", String.valueOf(tabs.getTabAt(0).getText()));
        // The first MovieFragment among the screen's fragments is the "Hot" tab; tapping its row 0
        // must start the search screen with the title as the "name" extra.
        click(list(home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MovieFragment).findFirst().get()), 0);
        assertEquals("/hot?page=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals("Film One", search.getStringExtra("name"));

        // After "$$$" the play string holds two "#"-separated "name$url" entries, and the asserts
        // below expect exactly these as episodes E1 and E2.
        String vod = new Gson().toJson(Map.of("list", List.of(Map.of("vod_name", "Film One", "vod_pic", "", "vod_content", "<p>Plot</p>",
                "vod_remarks", "HD", "type_name", "Drama", "vod_play_url", "m3u8 line$$$E1$" + server.url("/e1.mp4") + "#E2$" + server.url("/e2.mp4")))));
        // The same body is queued twice: once for the first line's search when the screen starts,
        // and once for the second line's search after the tap.
        server.enqueue(new MockResponse().setBody(vod));
        server.enqueue(new MockResponse().setBody(vod));
        MovieSearchActivity searching = Robolectric.buildActivity(MovieSearchActivity.class, search).setup().get();
        assertEquals("/a?wd=Film+One", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Another line searches the same name again.
        click(searching.findViewById(R.id.lines), 1);
        RecordedRequest second = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/b?wd=Film+One", second.getPath());
        click(list(searching.getSupportFragmentManager().findFragmentById(R.id.container)), 0);
        Intent details = shadowOf(searching).getNextStartedActivity();
        // The result's type_name, "Drama", reaches the details screen under the "pubdate" extra.
        assertEquals("Drama", details.getStringExtra("pubdate"));

        MovieDetailsActivity title = Robolectric.buildActivity(MovieDetailsActivity.class, details).setup().get();
        // The content "<p>Plot</p>" is expected to show as the bare text "Plot".
        assertEquals("Plot", String.valueOf(title.<TextView>findViewById(R.id.content).getText()).trim());
        RecyclerView episodes = title.findViewById(R.id.rv);
        assertEquals(2, episodes.getAdapter().getItemCount());
        // Tapping position 1 must hand the second episode's own URL to the player.
        click(episodes, 1);
        Intent play = shadowOf(title).getNextStartedActivity();
        assertEquals(server.url("/e2.mp4").toString(), play.getStringExtra(PlayerActivity.URL));

        // The body is not media; the test only checks that the player asked the server for
        // /e2.mp4.
        server.enqueue(new MockResponse().setBody("not a real video"));
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        VideoParseTest.asked(server, "/e2.mp4");
    }
}
