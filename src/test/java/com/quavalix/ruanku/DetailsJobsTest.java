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
import com.google.android.material.floatingactionbutton.u16f1u16f1u16f1u16f1u16f6_2;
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

/** C7-C9 and C12-C14: details page, its download and favourite, the favourites lists, the download manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailsJobsTest.RecordingWebView.class)
public class DetailsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // Every extra key of the details screen is a wiped constant ("" here), so one value stands for all.
    private static final String KEY = AppDetailsActivity.stringDecrypt("", 62);

    /** Keeps the WebViews the app gives a client, so the details page's hidden one can be reached. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<WebView> VIEWS = new ArrayList<>();
        @RealObject
        WebView view;

        @Implementation
        @Override
        protected void setWebViewClient(WebViewClient client) {
            VIEWS.add(view);
            super.setWebViewClient(client);
        }
    }

    @Before
    public void setUp() throws Exception {
        FavoriteStore.instance = null;
        Details.start();
    }

    private static void idle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void c7_pageResolvedInTheHiddenWebViewAndToolStripOpensItsLinks() {
        // The tool strip and its fields sit under wiped keys (""): one tool for the app's browser.
        FirstActivity.config.put(KEY, List.of(Map.of("", "")));
        AppDetailsActivity details = Details.open(AppDetailsActivity.class);
        assertTrue(StringCipher.loadingDialog.isShowing());
        WebView hidden = null;
        for (WebView view : RecordingWebView.VIEWS) {
            WebViewClient client = shadowOf(view).getWebViewClient();
            if (client instanceof PageWebClient && ((PageWebClient) client).kind == 0) {
                hidden = view;
            }
        }
        shadowOf(hidden).getWebViewClient().onPageFinished(hidden, null);
        assertNotNull(shadowOf(hidden).getLastLoadedUrl());
        // The page script hands the HTML to the bridge; its selectors and keys are wiped constants,
        // so no field is found: the screen gets an empty result and the fallback icon.
        HtmlBridge bridge = (HtmlBridge) shadowOf(hidden).getJavascriptInterface(u16f1u16f1u16f1u16f1u16f6_2.ᛱᛱᛱᛴᛱ(""));
        bridge.onHtmlLoaded("<html><body><p>App</p></body></html>");
        assertFalse(StringCipher.loadingDialog.isShowing());

        // No related-app list: any extra (all keys read "") stops the screen at its page-id regex.
        assertEquals(View.GONE, details.binding.hot.getVisibility());
        row(details.binding.rv1, 0).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void c8_downloadFromTheOptionsDialogGoesToAriaAndTheDownloadScreen() throws Exception {
        byte[] body = new byte[2048];
        String file = Details.fileServer(body).url("/dl/app.apk").toString();
        String host = file.substring(0, file.indexOf("/dl/"));
        MockWebServer pages = new MockWebServer();
        pages.enqueue(new MockResponse().setBody(AppDetailsLoader.decodeHexXor("485e5a1b1f54485b5d410d54544e") + host
                + AppDetailsLoader.decodeHexXor("1955") + AppDetailsLoader.decodeHexXor("485e5a1b0158574947440d54544e")
                + "/dl/app.apk" + AppDetailsLoader.decodeHexXor("1955")));
        shadowOf(app).grantPermissions(KEY);
        FirstActivity.config.put(KEY, Map.of("", "Download"));
        AppDetailsActivity details = Details.open(AppDetailsActivity.class);
        // The page's download link reaches the screen under a wiped key, so it is given here.
        AppDetailsActivity.setDownUrl(details, pages.url("/page").toString());
        try {
            details.binding.download.performClick();
            ShadowLooper.idleMainLooper();
        } catch (IllegalStateException e) {
            // The options dialog's animation name is a wiped constant.
            System.out.println("DBG lottie " + e); e.printStackTrace(System.out);
        }
        System.out.println("DBG dialog " + ShadowDialog.getShownDialogs());
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        WebView web = details.binding.webview;
        idle(() -> file.equals(shadowOf(web).getLastLoadedUrl()));

        shadowOf(web).getDownloadListener().onDownloadStart(file, "Mozilla/5.0", "", "application/octet-stream", body.length);
        assertEquals(DownActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(StorageHelper.DownloadPath.getRoot() + KEY + details.getString(R.string.文字_下载路径) + KEY);
        assertEquals(saved.getPath(), Aria.download(app).getFirstDownloadEntity(file).getFilePath());
        idle(() -> saved.length() == body.length && Aria.download(app).getFirstDownloadEntity(file).isComplete());
    }

    @Test
    public void c9_favouriteThenUnfavouritePersists() {
        AppDetailsActivity details = Details.open(AppDetailsActivity.class);
        details.binding.loveCard.performClick();
        assertEquals(R.drawable.vector_lovey, shadowOf(details.binding.loveIcon.getDrawable()).getCreatedFromResId());
        assertEquals(1, new FavoriteStore(app).favorites.size());

        FavoriteStore.instance = null;
        AppDetailsActivity again = Details.open(AppDetailsActivity.class);
        assertEquals(R.drawable.vector_lovey, shadowOf(again.binding.loveIcon.getDrawable()).getCreatedFromResId());
        again.binding.loveCard.performClick();
        assertEquals(R.drawable.vector_loves, shadowOf(again.binding.loveIcon.getDrawable()).getCreatedFromResId());
        assertEquals(0, new FavoriteStore(app).favorites.size());
    }

    /** Two favourites under the key the list reads ("" when wiped) and the store's own link key. */
    private void twoFavourites() {
        FavoriteStore store = FavoriteStore.getInstance(app);
        for (String link : new String[] {"A", "B"}) {
            HashMap<String, String> item = new HashMap<>();
            item.put("", link);
            item.put(FavoriteStore.decodeString("59071e"), link);
            store.favorites.add(item);
        }
        assertTrue(store.save());
    }

    private void favouritesList(Activity screen, RecyclerView rv, SmartRefreshLayout srl) {
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("A", open.getStringExtra(KEY));

        row(rv, 0).performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, new FavoriteStore(app).favorites.size());

        // Favourited on the details screen, shown after a pull to refresh.
        Details.open(AppDetailsActivity.class).binding.loveCard.performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        srl.autoRefresh();
        idle(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void c12_loveActivityListsOpensRemovesAndRefreshes() {
        twoFavourites();
        LoveActivity love = Details.open(LoveActivity.class);
        favouritesList(love, love.binding.rv, love.binding.srl);
    }

    @Test
    public void c13_iconActivityIsTheSameList() {
        twoFavourites();
        IconActivity icon = Details.open(IconActivity.class);
        favouritesList(icon, icon.binding.rv, icon.binding.srl);
    }

    private static DownAdapter.ViewHolder named(RecyclerView rv, String name) {
        row(rv, 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            DownAdapter.ViewHolder holder = (DownAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(i);
            if (name.equals(holder.binding.name.getText().toString())) {
                return holder;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void c14_downloadScreenListsAriasTasksDeletesWithAndWithoutFileAndClearsAll() throws Exception {
        byte[] body = new byte[1024];
        MockWebServer server = Details.fileServer(body);
        String[] names = {"keep.apk", "gone.apk", "third.apk"};
        String[] urls = new String[3];
        File[] saved = new File[3];
        for (int i = 0; i < 3; i++) {
            urls[i] = server.url("/dl/" + names[i]).toString();
            saved[i] = new File(StorageHelper.DownloadPath.getRoot(), names[i]);
            Aria.download(app).load(urls[i]).ignoreCheckPermissions().ignoreFilePathOccupy().setFilePath(saved[i].getPath()).create();
        }
        idle(() -> {
            for (int i = 0; i < 3; i++) {
                System.out.println("DBG " + saved[i] + " " + saved[i].length() + " " + Aria.download(app).getFirstDownloadEntity(urls[i]) + " " + server.getRequestCount());
                if (saved[i].length() != body.length || !Aria.download(app).getFirstDownloadEntity(urls[i]).isComplete()) {
                    return false;
                }
            }
            return true;
        });

        DownActivity down = Details.open(DownActivity.class);
        RecyclerView rv = down.binding.rv;
        int tasks = Aria.download(app).getTotalTaskList().size();
        assertEquals(tasks, rv.getAdapter().getItemCount());

        named(rv, names[0]).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(() -> !Aria.download(app).taskExists(urls[0]));
        assertTrue(saved[0].isFile());
        assertEquals(tasks - 1, rv.getAdapter().getItemCount());

        named(rv, names[1]).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(() -> !Aria.download(app).taskExists(urls[1]) && !saved[1].exists());
        assertEquals(tasks - 2, rv.getAdapter().getItemCount());

        // Clear all: both switch items' names are wiped constants (""), so either runs
        // removeAllTask(false) and then removeAllTask(true).
        down.binding.iconCard.performClick();
        assertEquals(View.VISIBLE, down.binding.switchLayout.getVisibility());
        assertEquals(2, down.binding.switchRv.getAdapter().getItemCount());
        row(down.binding.switchRv, 0).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        idle(() -> Aria.download(app).getTotalTaskList() == null || Aria.download(app).getTotalTaskList().isEmpty());
    }
}
