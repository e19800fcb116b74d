/*
 * Base of the details-screen job tests: each subclass runs under Robolectric with a WebView shadow
 * that records every WebView given a client. Before each test, the favourites store's static
 * instance is cleared and the app is started through Details.start. The helpers register free
 * space for Aria, lay out a RecyclerView so a row can be reached, save two favourites, and run the
 * favourites-list checks shared by screens. The helper named finds a download row by its shown
 * name.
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

/** Issue 5, C7-C9 and C12-C14, from the app's start (Details.start); one class a job, so each runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailsJobs.RecordingWebView.class)
public abstract class DetailsJobs {
    /**
     * The application Robolectric created for this test; Aria calls, permission grants and stores
     * all use it.
     */
    final Application app = RuntimeEnvironment.getApplication();
    // Every extra key of the details screen is a wiped constant ("" here), so one value stands for all.
    static final String KEY = AppDetailsActivity.stringDecrypt("", 62);

    /** Keeps the WebViews given a client, so the details page's hidden one can be reached. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so it holds every WebView given a client in this JVM; a test picks the one it
         * needs by its client.
         */
        static final List<WebView> VIEWS = new ArrayList<>();
        @RealObject
        WebView view;

        @Implementation
        @Override
        protected void setWebViewClient(WebViewClient client) {
            // The view is recorded before the superclass call, which still stores the client so
            // getWebViewClient works.
            VIEWS.add(view);
            super.setWebViewClient(client);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The static instance is cleared before the app starts, so each test begins without one.
        FavoriteStore.instance = null;
        Details.start();
    }

    /** Free space in this folder: Aria checks it before a download (Robolectric reports none). */
    static void space(File folder) {
        // The folder is given 1000 total, free and available blocks, so Aria's free-space check
        // passes.
        ShadowStatFs.registerStats(folder, 1000, 1000, 1000);
    }

    static View row(RecyclerView rv, int position) {
        // Measuring and laying out at an exact 1000 by 4000 makes the list bind its rows; before
        // layout, findViewHolderForAdapterPosition has no holder to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        // A position outside the laid-out height has no holder, and this line then throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Two favourites under the list's key (wiped: "") and the store's link key. */
    void twoFavourites() {
        FavoriteStore store = FavoriteStore.getInstance(app);
        for (String link : new String[] {"A", "B"}) {
            HashMap<String, String> item = new HashMap<>();
            // The link goes under both the list's key and the store's link key, so the row's click
            // carries it as the details extra.
            item.put("", link);
            item.put(FavoriteStore.decodeString("59071e"), link);
            store.favorites.add(item);
        }
        // save() must report success, or the favourites would not reach a fresh store.
        assertTrue(store.save());
    }

    void favouritesList(Activity screen, RecyclerView rv, SmartRefreshLayout srl) {
        // Expects the two favourites saved by twoFavourites.
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The first row opens the details screen with its link, "A", under the shared extra key.
        assertEquals("A", open.getStringExtra(KEY));

        // A long press asks for confirmation; the positive button removes the row, and a new store
        // read from saved data shows the removal was persisted.
        row(rv, 0).performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, new FavoriteStore(app).favorites.size());

        // Favourited on the details screen, shown after a pull to refresh.
        Details.open(AppDetailsActivity.class).binding.loveCard.performClick();
        // The new favourite is saved but not shown until the list reloads.
        assertEquals(1, rv.getAdapter().getItemCount());
        srl.autoRefresh();
        // A pull to refresh reloads the list; the wait ends once both favourites show again.
        StoreServer.idle(() -> rv.getAdapter().getItemCount() == 2);
    }

    static DownAdapter.ViewHolder named(RecyclerView rv, String name) {
        // The layout binds holders only for rows that fit in 4000 pixels, and those are the rows
        // searched.
        row(rv, 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            DownAdapter.ViewHolder holder = (DownAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(i);
            if (name.equals(holder.binding.name.getText().toString())) {
                return holder;
            }
        }
        // No bound row showing the name fails the test with that name as the message.
        throw new AssertionError(name);
    }
}
