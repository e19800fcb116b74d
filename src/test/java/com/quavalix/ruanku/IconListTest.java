/*
 * Runs the shared favourites-list routine from DetailsJobs against IconActivity. twoFavourites()
 * stores the entries first, Details.open builds the screen, and favouritesList receives the
 * activity together with its RecyclerView and SmartRefreshLayout. LoveListTest hands the same
 * routine LoveActivity, so the two screens are held to one set of steps.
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

/** C13: the favourites list on the second screen. */
public class IconListTest extends DetailsJobs {
    @Test
    public void c13_iconActivityIsTheSameList() {
        // The entries are stored before the screen is opened, so they already exist when the
        // screen is built.
        twoFavourites();
        IconActivity icon = Details.open(IconActivity.class);
        // The list and the refresh layout come from the activity's own binding, and favouritesList
        // drives both of them.
        favouritesList(icon, icon.binding.rv, icon.binding.srl);
    }
}
