/*
 * Creates three Aria downloads from a Range-aware file server, one after another, waiting for each
 * to finish before the next. It then opens the download screen and checks that its list matches
 * Aria's total task list. One task is deleted while keeping its file and another together with its
 * file, and the clear-all switch then empties both the list and Aria. Each step waits on Aria's
 * own state.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.arialyy.aria.core.Aria;
import com.google.android.material.floatingactionbutton.PageResolver;
import com.quavalix.ruanku.adapter.DownAdapter;
import com.quavalix.ruanku.utils.FavoriteStore;
import com.quavalix.ruanku.utils.HtmlBridge;
import com.quavalix.ruanku.utils.PageWebClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import util.StringCipher;

/** C14: the download manager. */
public class DownManagerTest extends DetailsJobs {
    @Test
    public void c14_downloadScreenListsAriasTasksDeletesWithAndWithoutFileAndClearsAll() throws Exception {
        // A 1024-byte body, served whole or by the requested byte range.
        byte[] body = new byte[1024];
        MockWebServer server = Details.fileServer(body);
        String[] names = {"keep.apk", "gone.apk", "third.apk"};
        String[] urls = new String[3];
        // The files are saved directly under the download root, so that folder is the one given
        // free space.
        space(new File(StorageHelper.DownloadPath.getRoot()));
        File[] saved = new File[3];
        for (int i = 0; i < 3; i++) {
            urls[i] = server.url("/dl/" + names[i]).toString();
            saved[i] = new File(StorageHelper.DownloadPath.getRoot(), names[i]);
            // Each task is created with its save path under the root and the file's own name, so
            // the test can later check whether the file still exists.
            Aria.download(app).load(urls[i]).ignoreCheckPermissions().ignoreFilePathOccupy().setFilePath(saved[i].getPath()).create();
            // One at a time, as a user starts them: Aria may leave a task stopped when several are created at once.
            int created = i;
            StoreServer.idle(() -> saved[created].length() == body.length
                    && Aria.download(app).getFirstDownloadEntity(urls[created]).isComplete());
        }

        // Installed with INTERNET, storage granted: Aria.s task commands check these.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownActivity down = Details.open(DownActivity.class);
        RecyclerView rv = down.binding.rv;
        // The list is compared with Aria's own total rather than with 3.
        int tasks = Aria.download(app).getTotalTaskList().size();
        assertEquals(tasks, rv.getAdapter().getItemCount());

        // The negative button removes the task but keeps its file, so the file must still exist
        // once the task is gone.
        named(rv, names[0]).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StoreServer.idle(() -> !Aria.download(app).taskExists(urls[0]));
        assertTrue(saved[0].isFile());
        assertEquals(tasks - 1, rv.getAdapter().getItemCount());

        // The positive button removes both the task and its file; the wait covers both.
        named(rv, names[1]).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StoreServer.idle(() -> !Aria.download(app).taskExists(urls[1]) && !saved[1].exists());
        assertEquals(tasks - 2, rv.getAdapter().getItemCount());

        // Clear all: both switch items' names are wiped constants (""), so either runs
        // removeAllTask(false) and then removeAllTask(true).
        down.binding.iconCard.performClick();
        // The icon card opens the switch layout with its two items.
        assertEquals(View.VISIBLE, down.binding.switchLayout.getVisibility());
        assertEquals(2, down.binding.switchRv.getAdapter().getItemCount());
        // The list empties at once, while Aria's removal is waited for below.
        row(down.binding.switchRv, 0).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        // Either null or an empty list counts as no tasks left in Aria.
        StoreServer.idle(() -> Aria.download(app).getTotalTaskList() == null || Aria.download(app).getTotalTaskList().isEmpty());
    }
}
