/*
 * Checks that tapping the love card on the details screen adds and then removes a favourite, that
 * each change is still there when a new store is read, and that a store file cut short is handled.
 * Each step opens AppDetailsActivity through Details, reads which drawable the love icon was built
 * from through Robolectric's shadow, and counts favourites with a FavoriteStore built on the
 * application. Setting FavoriteStore.instance to null between steps drops the shared store, so
 * each screen that opens afterwards must take its state from what was saved.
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

/** C9: favourite and unfavourite. */
public class FavouriteTest extends DetailsJobs {
    @Test
    public void c9_favouriteThenUnfavouritePersists() throws Exception {
        // One tap must add exactly one entry, seen both in the icon's drawable and in a store read
        // fresh from the file.
        AppDetailsActivity details = Details.open(AppDetailsActivity.class);
        details.binding.loveCard.performClick();
        assertEquals(R.drawable.vector_lovey, shadowOf(details.binding.loveIcon.getDrawable()).getCreatedFromResId());
        assertEquals(1, new FavoriteStore(app).favorites.size());

        FavoriteStore.instance = null;
        // With the shared store dropped, the second screen must still show the favourite; a second
        // tap removes it, and the count falls to 0.
        AppDetailsActivity again = Details.open(AppDetailsActivity.class);
        assertEquals(R.drawable.vector_lovey, shadowOf(again.binding.loveIcon.getDrawable()).getCreatedFromResId());
        again.binding.loveCard.performClick();
        assertEquals(R.drawable.vector_loves, shadowOf(again.binding.loveIcon.getDrawable()).getCreatedFromResId());
        assertEquals(0, new FavoriteStore(app).favorites.size());

        // A store file cut short, as by a save that never ended, reads as no favourites and is saved anew.
        FavoriteStore.instance = null;
        // The file name comes from the app's own decoder; the bytes written open a JSON array and
        // an object and then stop.
        java.nio.file.Files.write(new File(app.getFilesDir(), FavoriteStore.decodeString("4d11002f390717191d1b1d11165d44191c01")).toPath(),
                "[{\"".getBytes());
        Details.open(AppDetailsActivity.class).binding.loveCard.performClick();
        // One tap after the broken file must leave exactly one favourite, so nothing from the
        // unreadable contents is kept.
        assertEquals(1, new FavoriteStore(app).favorites.size());
    }
}
