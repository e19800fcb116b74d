/*
 * Starts MainActivity through AppStart.main() on a config written into FirstActivity's static
 * fields, then checks tab navigation, back handling, the notice and update sheets, the download
 * folders, the permission path and the me tab's actions. config() grants the storage permission
 * and fills config and fourItem before each test; a test that needs other values changes
 * FirstActivity.config before it calls start(). The checks read Robolectric shadows: started
 * Intents, shown dialogs, toasts and the package manager's component state.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quavalix.ruanku.fragment.FourFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/** The main screen (A3-A6, M1-M4) opened with a loaded config. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** The config keys, as the app's own decoders give them. */
    private static final String KEY = MainActivity.stringDecrypt("", 59);

    @Before
    public void config() {
        // The storage permission's name is a wiped constant too; holding it skips the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(KEY);
        // The config is static, so it is cleared and given the single KEY value 1.0, which the
        // share tests expect back as the shared text.
        FirstActivity.config.clear();
        FirstActivity.config.put(KEY, "1.0");
        FirstActivity.fourItem.clear();
        // There are four me-tab items whose URLs end in 0 to 3; the menu test expects the URL of
        // item index 2.
        for (int i = 0; i < 4; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(KEY, "https://example.org/" + i);
            FirstActivity.fourItem.add(item);
        }
    }

    /** The app's start: the splash loads what config() put in, then opens MainActivity. */
    private MainActivity start() {
        try {
            return AppStart.main();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tabsSwitchThePager() {
        MainActivity activity = start();
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // The menu ids are listed in page order; walking from page 3 down to 0 means each
        // assertion needs a real page change instead of passing on the starting page.
        int[] ids = {0x7f08012b, 0x7f0802e5, 0x7f080103, 0x7f080015};
        for (int page = 3; page >= 0; page--) {
            navigation.setSelectedItemId(ids[page]);
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = start();
        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeSheetOpensTheConfigLink() {
        // The notice uses the same key, so both the sheet's title and the link its button opens
        // are this URL.
        FirstActivity.config.put(KEY, "https://example.org/notice");
        MainActivity activity = start();
        BottomSheetDialog sheet = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BottomSheetDialog) {
                sheet = (BottomSheetDialog) dialog;
                break;
            }
        }
        assertNotNull(sheet);
        assertEquals("https://example.org/notice", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        sheet.findViewById(R.id.button1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/notice", String.valueOf(next.getData()));
    }

    @Test
    public void updateSheetOnlyWhenTheVersionDiffers() {
        start();
        // With the value 1.0, one sheet is shown; after the reset, starting with 2.0 must show
        // two.
        assertEquals(1, countSheets());
        ShadowDialog.reset();
        FirstActivity.config.put(KEY, "2.0");
        start();
        assertEquals(2, countSheets());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() {
        // The forced flag and its marker are both wiped constants: an empty value forces.
        FirstActivity.config.put(KEY, "");
        start();
        assertEquals(1, countSheets());
        assertFalse(shadowOf((BottomSheetDialog) ShadowDialog.getLatestDialog()).isCancelable());
        // No reset happens here, so the latest dialog is the sheet from the second start, and with
        // 2.0 it must be cancelable.
        FirstActivity.config.put(KEY, "2.0");
        start();
        assertTrue(shadowOf((BottomSheetDialog) ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void heldPermissionMakesTheDownloadFolders() {
        MainActivity activity = start();
        // The folder path is the storage root, KEY, the download-path string and KEY again, and it
        // must exist as a directory after start.
        assertTrue(new File(StorageHelper.DownloadPath.getRoot() + KEY + activity.getString(R.string.文字_下载路径) + KEY).isDirectory());
    }

    @Test
    public void refusedPermissionOpensTheAppSettings() {
        MainActivity activity = start();
        // Once the permission is denied after start, the agree click must open the app details
        // settings screen for a result with request code 1025 and leave the dialog showing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(KEY);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();
        dialog.show();
        MainActivity.onPermissionAgreeClick(activity, dialog, null);
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void meTabSharesTheApp() {
        FirstActivity.config.put(KEY, "1.0");
        MainActivity activity = start();
        FourFragment four = AppStart.fragment(activity, FourFragment.class);
        four.binding.two.performClick();
        // The share goes out as a chooser that wraps the real share Intent; its text extra, named
        // by the fragment's decoder, must be the config value.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("1.0", share.getStringExtra(FourFragment.stringDecrypt("", 60)));
    }

    @Test
    public void meTabClearsTheCacheAndTellsTheSize() throws Exception {
        MainActivity activity = start();
        File junk = new File(activity.getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // The 2048 zero bytes give the cache known contents; the size string is taken before
            // clearing, so the toast that follows can be matched against it.
            out.write(new byte[2048]);
        }
        String size = util.StringCipher.getCacheSize(activity);
        AppStart.fragment(activity, FourFragment.class).binding.three.performClick();
        AppStart.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(size));
        assertFalse(junk.exists());
    }

    @Test
    public void meTabMenuItemsOpenTheirScreens() {
        MainActivity activity = start();
        FourFragment four = AppStart.fragment(activity, FourFragment.class);
        // itemThree must open the URL of item index 2; one must open the downloads screen and four
        // the favourites screen.
        four.binding.itemThree.performClick();
        assertEquals("https://example.org/2", String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
        four.binding.one.performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        four.binding.four.performClick();
        assertEquals(LoveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabSwitchesTheLauncherIcon() {
        MainActivity activity = start();
        AppStart.fragment(activity, FourFragment.class).binding.five.performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView icons = dialog.findViewById(R.id.rv);
        assertEquals(6, icons.getAdapter().getItemCount());
        // The dialog must list six icons; tapping index 4 must close it and enable the chosen
        // launcher alias.
        icons.getChildAt(4).performClick();
        assertFalse(dialog.isShowing());
        String pkg = activity.getPackageName();
        // The six alias names are wiped constants, so the chosen one is the package plus "".
        ComponentName alias = new ComponentName(pkg, pkg + FourFragment.stringDecrypt("", 60));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.getPackageManager().getComponentEnabledSetting(alias));
    }

    /**
     * Counts the BottomSheetDialogs among all dialogs Robolectric has recorded as shown since the
     * last ShadowDialog.reset(), not only those still open.
     */
    private static int countSheets() {
        int count = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BottomSheetDialog) {
                count++;
            }
        }
        return count;
    }
}
