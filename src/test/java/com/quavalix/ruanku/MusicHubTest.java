/*
 * Two hub flows are covered. In the first, MusicActivity's five tabs are checked and a chart
 * click, made through KindCallbacks, moves the pager back to tab 0. MediaService is then started
 * on a two-song list, and its notification title is followed as one song ends and the next plays.
 * In the second, UpdateCheckTask replies are fed in directly. A missing or empty list opens no
 * dialog, and one song gives a single quality choice. A download reply then creates an Aria task
 * whose file is placed under the download root and named by song and singer.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;
import com.quavalix.music.activity.MusicActivity;
import com.quavalix.music.adapter.MusicAdapterHolder;
import com.quavalix.music.adapter.MusicSheetAdapter;
import com.quavalix.music.notification.MediaService;
import com.quavalix.ruanku.utils.UpdateCheckTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StringCipher;

/** F1 and F7: the music hub (its addresses are wiped constants) and its quality-choice download. */
@RunWith(RobolectricTestRunner.class)
public class MusicHubTest {

    @Test
    public void aTappedChartOpensInTheSongsTabAndTheServicePlaysTheNextSongWhenOneEnds() {
        MusicActivity hub = Robolectric.buildActivity(MusicActivity.class).setup().get();
        assertEquals(5, hub.getBinding().tabs.getTabCount());
        // The pager goes to tab 1 without smooth scrolling, so the later check for 0 proves the
        // chart click moved it.
        hub.getBinding().viewPager.setCurrentItem(1, false);
        MusicSheetAdapter charts = new MusicSheetAdapter(new ArrayList<>(), null);
        // The adapter is given the hub as its context, since the hub's pager is what the click
        // should move.
        charts.context = hub;
        new androidx.constraintlayout.core.state.KindCallbacks(11, new MusicAdapterHolder(charts))
                .onItemClick(null, 0, new HashMap<>(Map.of("sourceid", "7")));
        assertEquals(0, hub.getBinding().viewPager.getCurrentItem());

        ArrayList<HashMap<String, Object>> songs = new ArrayList<>(List.of(new HashMap<>(Map.of("", "A")), new HashMap<>(Map.of("", "B"))));
        MediaService.play(hub, songs, 1);
        // Robolectric only records startService, so the service is built by hand and given
        // startCommand with flags 0 and startId 1.
        assertEquals(MediaService.class.getName(), shadowOf(hub).getNextStartedService().getComponent().getClassName());
        ServiceController<MediaService> service = Robolectric.buildService(MediaService.class).create().startCommand(0, 1);
        // The start index 1 makes the second song, "B", the first one playing.
        assertEquals("B", title());
        // B is the last song, so its completion must wrap to index 0: the title becomes "A", and
        // MediaService.getSong returns that same map.
        new CompletionDispatcher(3, service.get()).onCompletion(MediaService.getPlayer());
        assertEquals("A", title());
        assertEquals(songs.get(0), MediaService.getSong());
    }

    static String title() {
        // title reads EXTRA_TITLE from the notification with id 1 through the shadow
        // NotificationManager.
        NotificationManager manager = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void theChosenQualityIsAskedForAndItsFileIsNamedBySongAndSinger() throws Exception {
        MusicWyyActivity screen = Robolectric.buildActivity(MusicWyyActivity.class).setup().get();
        String marker = UpdateCheckTask.decodeChoiceText("0e5b4d564345410f58525050");
        String size = UpdateCheckTask.decodeChoiceText("0e5b4d564345410f585250504c1a594d4f5c451e0c5a5d521f0f4a434f0f")
                + "12MB" + UpdateCheckTask.decodeChoiceText("0e");
        HashMap<String, Object> song = new HashMap<>(Map.of(UpdateCheckTask.decodeChoiceText("2154575859"), marker + size,
                UpdateCheckTask.decodeDownloadText("72232024"), "Song", UpdateCheckTask.decodeDownloadText("7d3f2a31362b"), "Singer"));
        // The loading dialog becomes the latest dialog, so the assertSame below shows that neither
        // empty reply opened a newer one.
        StringCipher.showLoading(screen);
        // A reply without the list, or with an empty one, offers no choice.
        new UpdateCheckTask(screen, "7", screen.binding.getRoot()).onSuccess("{}");
        new UpdateCheckTask(screen, "7", screen.binding.getRoot())
                .onSuccess(new Gson().toJson(Map.of(UpdateCheckTask.decodeChoiceText("1f4c515944"), List.of())));
        assertSame(StringCipher.loadingDialog, ShadowDialog.getLatestDialog());
        new UpdateCheckTask(screen, "7", screen.binding.getRoot())
                .onSuccess(new Gson().toJson(Map.of(UpdateCheckTask.decodeChoiceText("1f4c515944"), List.of(song))));

        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView qualities = choice.getListView();
        // One song gives exactly one quality row, whose text carries the "12MB" size built into
        // the song's field.
        assertEquals(1, qualities.getAdapter().getCount());
        assertTrue(String.valueOf(qualities.getAdapter().getItem(0)).contains("12MB"));
        // The positive button confirms the checked quality and starts its request.
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The quality's address is a wiped constant: the request cannot be sent and the loading closes.
        AppStart.idleUntil(() -> !StringCipher.loadingDialog.isShowing());

        // The file URL comes from the test's own file server, so Aria has a real address to
        // register.
        String file = Details.fileServer(new byte[64]).url("/dl/song.mp3").toString();
        MusicSourcesTest.folder(UpdateCheckTask.decodeDownloadText("33") + screen.getString(R.string.app_name) + UpdateCheckTask.decodeDownloadText("33ea5a0076671f92"));
        // This constructor takes the song list; the reply wraps the file URL between decoded text,
        // and the download is named from the song entry.
        new UpdateCheckTask(new ArrayList<>(List.of(song)), screen, screen.binding.getRoot()).onSuccess(
                UpdateCheckTask.decodeDownloadText("3e7b2b32623434") + file + UpdateCheckTask.decodeDownloadText("3e"));
        AppStart.idleUntil(() -> Aria.download(screen).taskExists(file));
        String path = Aria.download(screen).getFirstDownloadEntity(file).getFilePath();
        assertTrue(path.startsWith(StorageHelper.DownloadPath.getRoot()));
        assertTrue(path.indexOf("Singer") > path.indexOf("Song"));
        // The file name comes from the song and singer, not from the URL's "/dl/" path.
        assertFalse(path.contains("/dl/"));
    }
}
