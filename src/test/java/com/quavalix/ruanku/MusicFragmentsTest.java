/*
 * Tests the two music tabs by hosting each fragment in a MusicWyyActivity and then calling the
 * tabs' callbacks' onSuccess directly with replies built by Gson. Each callback is given the
 * fragment or its binding, so list callbacks grow the same RecyclerView adapter. PlaybackLoader
 * opens a bottom sheet and starts the fragment's MediaPlayer on AUDIO. ShadowMediaPlayer treats
 * that clip as 3000 ms long, and the main looper's clock is advanced by hand to move the slider
 * and reach the song's end.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.quavalix.ruanku.fragment.MusicLoadMoreCallback;
import com.quavalix.ruanku.fragment.MusicOneFragment;
import com.quavalix.ruanku.fragment.MusicRefreshCallback;
import com.quavalix.ruanku.fragment.MusicTwoFragment;
import com.quavalix.ruanku.fragment.MusicTwoFragmentHolder;
import com.quavalix.ruanku.fragment.MusicTwoLoadMoreCallback;
import com.quavalix.ruanku.fragment.PlaybackLoader;
import com.quavalix.ruanku.fragment.RefreshResponseCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import util.StringCipher;

/**
 * F5, F6: the two music tabs of the multi-search screen. Their list and play addresses are wiped
 * constants, so each flow starts at the answer the tab's callback gets.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicFragmentsTest {

    @Before
    public void audio() {
        // Registers AUDIO with the shadow player as 3000 ms long with no preparation delay, so the
        // fragments' players can prepare and play it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MusicSourcesTest.AUDIO), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The tab with its view, not yet shown (showing it asks for its first page). */
    static <F extends Fragment> F host(F fragment) {
        MusicWyyActivity activity = Robolectric.buildActivity(MusicWyyActivity.class).create().start().get();
        // commitNow attaches the fragment synchronously, so its binding is ready as soon as host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        // Opening the loading dialog here sets StringCipher.loadingDialog; the second test checks
        // that a failing answer dismisses it.
        StringCipher.showLoading(activity);
        return fragment;
    }

    static String text(BottomSheetDialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void oneTabPlaysTheSongInTheSheetWhoseSliderFollowsItUntilItEnds() {
        MusicOneFragment one = host(new MusicOneFragment("rain"));
        // The song map's key comes from the loader's own decoder, so it matches what
        // PlaybackLoader reads; the sheet title must show "Song".
        HashMap<String, Object> song = new HashMap<>(Map.of(PlaybackLoader.decodeHexXorKey88("2b04191131371410"), "Song"));

        new PlaybackLoader(0, one, song).onSuccess(new Gson().toJson(Map.of(PlaybackLoader.decodeHexXorKey88("2d1f06"), MusicSourcesTest.AUDIO)));
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // Playback starts only after the player prepares, so the test waits for isPlaying before
        // it reads the sheet.
        AppStart.idleUntil(() -> MusicOneFragment.getMediaPlayer(one).isPlaying());

        assertEquals("Song", text(sheet, R.id.title));
        // The slider's maximum is the clip's 3000 ms duration.
        assertEquals(3000, MusicOneFragment.getSeekBar(one).getValueTo(), 0);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(MusicOneFragment.getSeekBar(one).getValue() >= 1000);
        // 1000 ms plus 2500 ms passes the 3000 ms end, so completion must close the sheet and
        // leave the player IDLE.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(sheet.isShowing());
        assertEquals(ShadowMediaPlayer.State.IDLE, org.robolectric.Shadows.shadowOf(MusicOneFragment.getMediaPlayer(one)).getState());
    }

    @Test
    public void oneTabListsItsPageAddsTheNextAndASongAnswerThatCannotBeReadClosesTheLoading() {
        MusicOneFragment one = host(new MusicOneFragment("rain"));
        MusicRefreshCallback refresh = new MusicRefreshCallback(one, one.binding);
        // The refresh reply holds two empty items, which must give two rows.
        refresh.onSuccess(new Gson().toJson(Map.of(MusicRefreshCallback.decodeHexXorChain("067e6c6278677a"), List.of(Map.of(), Map.of()))));
        assertEquals(2, one.binding.rv.getAdapter().getItemCount());
        // The assert below expects {2, 1}: the one-item page is inserted after the two existing
        // rows rather than redrawing the list.
        int[] inserted = StoreServer.inserted(one.binding.rv);
        new MusicLoadMoreCallback(one, one.binding).onSuccess(new Gson().toJson(Map.of(MusicLoadMoreCallback.decodeHexXorChainConstant(), List.of(Map.of()))));
        assertEquals(3, one.binding.rv.getAdapter().getItemCount());
        assertArrayEquals(new int[] {2, 1}, inserted);

        // An answer that is not JSON must still dismiss the loading dialog.
        new RefreshResponseCallback(0, refresh).onSuccess("not json");
        assertFalse(StringCipher.loadingDialog.isShowing());
    }

    @Test
    public void twoTabAddsPagesUntilOneIsEmptyAndShowsASongsSingers() {
        MusicTwoFragment two = host(new MusicTwoFragment("rain"));
        MusicTwoFragmentHolder first = new MusicTwoFragmentHolder(two, two.binding);
        // Unlike tab one, tab two's replies are JSON arrays; here there are two items on the first
        // page and one on the next, so three rows.
        first.onSuccess(new Gson().toJson(List.of(Map.of("", List.of("A")), Map.of("", List.of("B")))));
        new MusicTwoLoadMoreCallback(two, two.binding).onSuccess(new Gson().toJson(List.of(Map.of("", List.of("C")))));
        assertEquals(3, two.binding.rv.getAdapter().getItemCount());
        // An empty page "[]" adds nothing, and the count stays at 3.
        new MusicTwoLoadMoreCallback(two, two.binding).onSuccess("[]");
        assertEquals(3, two.binding.rv.getAdapter().getItemCount());

        HashMap<String, Object> song = new HashMap<>(Map.of(PlaybackLoader.decodeHexXorKey65("3e4e4d49"), "Song",
                PlaybackLoader.decodeHexXorKey65("3152475c5b46"), List.of("A", "B")));
        new PlaybackLoader(1, first, song).onSuccess(new Gson().toJson(Map.of(PlaybackLoader.decodeHexXorKey65("3d59475b4b"), MusicSourcesTest.AUDIO)));
        AppStart.idleUntil(() -> MusicTwoFragment.getMediaPlayer(two).isPlaying());

        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals("[A, B]", text(sheet, R.id.subTitle));
        // Pressing button1 must stop playback.
        sheet.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!MusicTwoFragment.getMediaPlayer(two).isPlaying());
    }
}
