/*
 * Runs the kg, qq and wyy source screens through their UI. search builds a screen, types a keyword
 * and presses the fab. MusicServer.answering sends the app's OkHttp requests to a local server
 * that answers queued bodies in order, so the kg tests get the list reply and then the song reply.
 * Playback is checked against ShadowMediaPlayer's 3000 ms clip, and each download is checked
 * through the Aria task's file path. The wyy test feeds its callbacks directly.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import util.StringCipher;

/** F2-F4: the three music sources, from their screens (the tool grid starts them). */
@RunWith(RobolectricTestRunner.class)
public class MusicSourcesTest {
    /**
     * AUDIO is the data source registered with the shadow player before each test, which lets
     * replies that carry it be played.
     */
    static final String AUDIO = "http://audio.test/song.mp3";

    @Before
    public void audio() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * The bound lets callers get back the concrete screen type, with its binding.
     */
    static <T extends MusicSourceActivity<?>> T search(Class<T> type, String keyword) {
        T activity = Robolectric.buildActivity(type).setup().get();
        activity.<android.widget.TextView>findViewById(R.id.text_input_edit_text1).setText(keyword);
        activity.findViewById(R.id.fab).performClick();
        return activity;
    }

    /**
     * row works like MovieTest.click but returns the item view, so a caller can click it or one of
     * its children.
     */
    static View row(RecyclerView rv, int position) {
        AppStart.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The folder the download goes to (the app makes its folders when it starts). */
    static void folder(String path) {
        new java.io.File(StorageHelper.DownloadPath.getRoot() + path).mkdirs();
    }

    static String kgList() {
        // Two items are given so that row 1 exists to tap.
        return new Gson().toJson(Map.of(MusicKgPlaylistCallback.decodeHexKeyList("17504040"), List.of(Map.of("", "A"), Map.of("", "B"))));
    }

    @Test
    public void kgPlaysATappedSongOfTheKeywordAndResetsWhenItEnds() throws Exception {
        String info = new Gson().toJson(Map.of(MusicInfoCallback.decodeHexXor("5813131607"), "Song B",
                MusicInfoCallback.decodeHexXor("411608140432240910"), AUDIO));
        // The bodies are served in order: the keyword search gets the list, and the tapped song's
        // request gets the info.
        MockWebServer server = MusicServer.answering(kgList(), info);
        MusicKgActivity kg = search(MusicKgActivity.class, "rain");

        row(kg.binding.rv, 1).performClick();
        AppStart.idleUntil(() -> MusicKgActivity.getMediaPlayer(kg).isPlaying());

        assertTrue(server.takeRequest().getPath().endsWith("rain"));
        String song = server.takeRequest().getPath();
        // Row 1 is tapped, yet the expected path has "2" before the keyword part, so songs are
        // requested numbered from one.
        assertTrue(song.endsWith("2" + MusicKgPlaylistCallback.decodeHexKeyList("551e4b410f") + "rain"));
        assertEquals("Song B", kg.binding.nameOne.getText().toString());
        assertEquals(3000, kg.binding.progressBar.getMax());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(kg.binding.progressBar.getProgress() >= 1000);
        // 1000 ms plus 2500 ms passes the 3000 ms end, so playback stops and the progress bar
        // returns to 0.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(MusicKgActivity.getMediaPlayer(kg).isPlaying());
        assertEquals(0, kg.binding.progressBar.getProgress());
    }

    @Test
    public void kgDownloadNamesTheFileByTheChosenQuality() throws Exception {
        String file = Details.fileServer(new byte[64]).url("/song").toString();
        MusicServer.answering(kgList(), new Gson().toJson(Map.of(MusicDownloadCallback.decodeHexKey("77554b574771674a53"), file)));
        MusicKgActivity kg = search(MusicKgActivity.class, "rain");
        // The target folder is made up front, formed around the app's download-path string.
        folder(MusicDownloadCallback.decodeHexKey("35") + kg.getString(R.string.文字_下载路径) + MusicDownloadCallback.decodeHexKey("358b3b6117067ef3"));
        // The first toolbar item opens the quality list, and row 1 is chosen there.
        kg.binding.toolbar.getMenu().performIdentifierAction(kg.binding.toolbar.getMenu().getItem(0).getItemId(), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        // The row's "more" view starts the download of song 0 at the chosen quality.
        row(kg.binding.rv, 0).findViewById(R.id.more).performClick();
        AppStart.idleUntil(() -> Aria.download(kg).taskExists(file));

        String path = Aria.download(kg).getFirstDownloadEntity(file).getFilePath();
        assertTrue(path.startsWith(StorageHelper.DownloadPath.getRoot()));
        // The file name must end with the quality at index 1, the one picked.
        assertTrue(path.endsWith(MusicKgActivity.getQualities(kg)[1]));
    }

    @Test
    public void qqAsksForAKeywordAndClosesTheLoadingWhenTheSearchCannotBeSent() throws Exception {
        MockWebServer server = MusicServer.answering();
        MusicQqActivity qq = search(MusicQqActivity.class, "");
        // An empty keyword must raise the input layout's error.
        assertTrue(qq.binding.textInputLayout1.isErrorEnabled());

        qq.binding.textInputEditText1.setText("rain");
        // Typing must clear the error before the search is sent.
        assertFalse(qq.binding.textInputLayout1.isErrorEnabled());
        qq.binding.fab.performClick();
        assertTrue(StringCipher.loadingDialog.isShowing());
        // The search address is hidden (its decoder returns the text as it is), so no request goes out.
        AppStart.idleUntil(() -> !StringCipher.loadingDialog.isShowing());
        // The server must record no request at all.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void wyyListsSongsAndDownloadsOneNamedBySongAndSinger() throws Exception {
        MusicWyyActivity wyy = search(MusicWyyActivity.class, "rain");
        // The loading dialog from the screen's own search must close before the callbacks are fed
        // by hand.
        AppStart.idleUntil(() -> !StringCipher.loadingDialog.isShowing());
        MusicWyySearchCallback holder = new MusicWyySearchCallback(wyy);
        holder.onSuccess(new Gson().toJson(Map.of("", List.of(Map.of("", "A")))));
        assertEquals(1, wyy.binding.rv.getAdapter().getItemCount());

        String file = Details.fileServer(new byte[64]).url("/wyy").toString();
        folder(ResultCallback.decodeHexXorB("43") + wyy.getString(R.string.文字_下载路径) + ResultCallback.decodeHexXorB("438d3d67110078f5"));
        // The reply carries the file URL, the song name and the singer, which name the download.
        new ResultCallback(1, holder).onSuccess(new Gson().toJson(Map.of(ResultCallback.decodeHexXorB("01534d514177614c55"), file,
                ResultCallback.decodeHexXorB("1856565342"), "Song", ResultCallback.decodeHexXorB("1f514c42495c"), "Singer")));

        AppStart.idleUntil(() -> Aria.download(wyy).taskExists(file));
        String path = Aria.download(wyy).getFirstDownloadEntity(file).getFilePath();
        assertTrue(path.startsWith(StorageHelper.DownloadPath.getRoot()) && path.contains(wyy.getString(R.string.文字_下载路径)));
        assertTrue(path.contains("Song") && path.indexOf("Singer") > path.indexOf("Song"));
    }
}
