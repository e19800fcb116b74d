/*
 * Plays videos from a list of sources held in FirstActivity.mvsp_api, with a toolbar for choosing
 * the source, an info dialog, and download, open-in-browser and copy actions on the current video
 * address. initActivity sets up the bars, the toolbar and the player with its control components,
 * takes the first source as api and starts getVideo. getVideo releases the player and starts one
 * of two loaders on api, and those loaders store the playable address through setUrl. The dialog
 * and click handlers then act on that shared url, and the listener classes reach the private
 * handlers through the static dispatch methods.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.movie.activity.DialogShowListener;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityRandomBeautiesBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.ErrorView;
import panel.ControlPanel;
import permission.PermissionHelper;
import xyz.doikki.videocontroller.StandardVideoController;
import com.quavalix.ruanku.StorageHelper.DownloadPath;
import util.StringCipher;
import com.google.android.material.snackbar.Snackbar;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

public class RandomBeautiesActivity extends BaseActivity<ActivityRandomBeautiesBinding> {
    /**
     * Address of the current source, taken from entry 0 at start-up and replaced by onApiSelected;
     * it stays null when the source list is empty.
     */
    private String api;
    private StandardVideoController controller;
    /**
     * Index into FirstActivity.mvsp_api of the chosen source; it also preselects that row in the
     * source dialog.
     */
    private int position = 0;
    /**
     * Address of the loaded video, written through setUrl and read by the download, browser and
     * copy actions, so those act on whatever was loaded last.
     */
    private String url;

    private void getVideo() {
        // Stops and frees the current playback first, so a reload never overlaps a playing video.
        this.binding.videoview.release();
        StringCipher.showLoading(this.context);
        // With no source the null address fails in the request and the failure is shown.
        if (!FirstActivity.mvsp_api.isEmpty() && String.valueOf(FirstActivity.mvsp_api.get(position).get(stringDecrypt("", 44)))
                .contains(stringDecrypt("", 44))) {
            // The task is chosen when the current source entry's field contains a marker; other
            // sources go through the HTTP request below, with UrlCallback handling the reply.
            new VideoLoadTask(this).execute(new String[]{this.api});
            return;
        }
        AppHelpers.get(this.api, null, null)
                .enqueue(new UrlCallback(this, 1));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRefreshClick(View v) {
        getVideo();
    }

    private void onDownloadListClick(View v) {
        startActivity(new Intent(this.context, DownActivity.class));
    }

    private void onDownloadClick(AlertDialog dialog, View v) {
        dialog.dismiss();
        // Without the permission it only asks for it and returns, so the user has to tap download
        // again once it is granted.
        if (!PermissionHelper.hasPermission(this.context, stringDecrypt("", 44))) {
            MainActivity.getPermission(this.context);
            return;
        }
        // The file path is the download root plus fixed segments, the download folder string and
        // the current time formatted by the pattern, so each download gets a name built from the
        // moment it was started.
        Aria.download(this.context).load(this.url).ignoreCheckPermissions().ignoreFilePathOccupy()
                .setExtendField(stringDecrypt("", 44))
                .setFilePath(DownloadPath.getRoot()
                        + stringDecrypt("", 44) + getString(R.string.文字_下载路径) + stringDecrypt("", 44)
                        + new SimpleDateFormat(stringDecrypt("", 44)).format(new Date())
                        + stringDecrypt("", 44)).create();
        // The snackbar's action is handled by the listener with index 0.
        Snackbar tipBar = Snackbar.make(this.binding.getRoot(), stringDecrypt("", 44), Snackbar.LENGTH_LONG);
        tipBar.setAction(stringDecrypt("", 44), new RandomBeautiesClickListener(this, 0));
        tipBar.show();
    }

    private void onOpenInBrowserClick(AlertDialog dialog, View v) {
        dialog.dismiss();
        Uri uri = Uri.parse(this.url);
        Intent intent = new Intent();
        // The action comes from a decoded string and the data is the current url, so some
        // installed activity must accept that pair or startActivity fails.
        intent.setAction(stringDecrypt("", 44));
        intent.setData(uri);
        startActivity(intent);
    }

    private void onCopyUrlClick(AlertDialog dialog, View v) {
        dialog.dismiss();
        ((ClipboardManager) this.context.getSystemService(stringDecrypt("", 44)))
                .setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 44), this.url));
        Toast.makeText(this.context, stringDecrypt("", 44), Toast.LENGTH_SHORT).show();
    }

    // Replaces the default button handlers so the dialog decides itself when to close.
    private void onInfoDialogShow(AlertDialog dialog, DialogInterface dialogInterface) {
        // getButton is called here, in the show callback, because the dialog creates its buttons
        // only when it is shown. The handlers reached from these listeners each dismiss the dialog
        // themselves.
        View positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        View negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        View neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        positiveButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 0));
        negativeButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 1));
        neutralButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 2));
    }

    private void onInfoClick(View v) {
        // The config entry is written to JSON and read back as a HashMap<String, Object>, whatever
        // type it was stored as; a key missing from the map gives the text "null" in the title or
        // message.
        HashMap<String, Object> map = GsonFactory.getSingletonGson()
                .fromJson(new Gson().toJson(FirstActivity.config.get(stringDecrypt("", 44))),
                        new TypeToken<HashMap<String, Object>>() {
                        }.getType());
        AlertDialog dialog = new MaterialAlertDialogBuilder(this.context)
                .setPositiveButton(stringDecrypt("", 44), null)
                .setNegativeButton(stringDecrypt("", 44), null)
                .setNeutralButton(stringDecrypt("", 44), null).create();
        dialog.setTitle(String.valueOf(map.get(stringDecrypt("", 44))));
        dialog.setMessage(String.valueOf(map.get(stringDecrypt("", 44))));
        dialog.setOnShowListener(new DialogShowListener(this, dialog, 1));
        dialog.show();
        // The width is set after show, on the dialog's window, as nine tenths of the screen width
        // with integer division first: 1085 px gives 1085 / 10 = 108, times 9 = 972.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(attributes);
    }

    private void onApiSelected(DialogInterface dialog, int which) {
        // The list returns -1 when no row is checked, and then nothing changes. Otherwise api and
        // position are updated together before the reload.
        int checkedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        if (checkedItemPosition != -1) {
            this.api = String.valueOf(FirstActivity.mvsp_api.get(checkedItemPosition).get(stringDecrypt("", 44)));
            this.position = checkedItemPosition;
            Toast.makeText(this, stringDecrypt("", 44), Toast.LENGTH_SHORT).show();
            getVideo();
        }
    }

    /**
     * Reads str as pairs of characters, each pair giving the high and low half of one byte through
     * index lookups. The first byte is XORed with a fixed value, and each later byte with the
     * previous result and n ^ 42, so every byte depends on all the bytes before it. Any exception
     * is printed and the empty result is returned.
     */
    public static String stringDecrypt(String str, int n) {
        String result = "";
        try {
            int len = str.length() / 2; byte[] data = new byte[len]; char[] cs = str.toCharArray();
            for (int i = 0; i < len; i++) data[i] = (byte) (((("").indexOf(cs[i * 2]) << 4) | ("").indexOf(cs[i * 2 + 1])));
            byte temp = (byte) (n ^ 42); int tmp = data[0] ^ 61; data[0] = (byte) tmp; for (int j = 1; j < len; j++) { tmp = data[j] ^ tmp ^ temp; data[j] = (byte) tmp; }
            result = new String(data, ""); } catch (Exception e) { e.printStackTrace(); } return result;
    }

    // Entry points used by the listener classes.
    public static void dispatchCopyUrlClick(RandomBeautiesActivity activity, AlertDialog dialog, View v) {
        activity.onCopyUrlClick(dialog, v);
    }

    public static void dispatchInfoClick(RandomBeautiesActivity activity, View v) {
        activity.onInfoClick(v);
    }

    public static void dispatchDownloadClick(RandomBeautiesActivity activity, AlertDialog dialog, View v) {
        activity.onDownloadClick(dialog, v);
    }

    public static void dispatchOpenInBrowserClick(RandomBeautiesActivity activity, AlertDialog dialog, View v) {
        activity.onOpenInBrowserClick(dialog, v);
    }

    public static void dispatchBackClick(RandomBeautiesActivity activity, View v) {
        activity.onBackClick(v);
    }

    public static void dispatchInfoDialogShow(RandomBeautiesActivity activity, AlertDialog dialog, DialogInterface dialogInterface) {
        activity.onInfoDialogShow(dialog, dialogInterface);
    }

    public static void dispatchDownloadListClick(RandomBeautiesActivity activity, View v) {
        activity.onDownloadListClick(v);
    }

    public static void dispatchRefreshClick(RandomBeautiesActivity activity, View v) {
        activity.onRefreshClick(v);
    }

    public static void dispatchApiSelected(RandomBeautiesActivity activity, DialogInterface dialog, int which) {
        activity.onApiSelected(dialog, which);
    }

    /**
     * getUrl and setUrl give the listener and callback classes access to the private url field.
     */
    public static String getUrl(RandomBeautiesActivity activity) {
        return activity.url;
    }

    public static void setUrl(RandomBeautiesActivity activity, String url) {
        activity.url = url;
    }

    @Override
    @SuppressLint({"ResourceAsColor", "SimpleDateFormat"})
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.transparentBar();
        statusBarConfig.titleBar(this.binding.toolbar);
        // Dark status bar text and navigation icons are used unless uiMode equals exactly 33, so
        // every other combination of mode flags counts as not matching.
        statusBarConfig.statusBarDarkFont(this.getResources().getConfiguration().uiMode != 33);
        statusBarConfig.navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 33);
        statusBarConfig.init();
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.linear, new RandomBeautiesInsetsListener(this));
        this.binding.toolbar.setTitle(stringDecrypt("", 44));
        setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.binding.toolbar.setNavigationOnClickListener(new RandomBeautiesClickListener(this, 1));
        this.binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        this.controller = new StandardVideoController(this);
        this.controller.addControlComponent(new CompleteView(this));
        this.controller.addControlComponent(new ErrorView(this));
        this.controller.addControlComponent(new PrepareView(this));
        this.controller.addControlComponent(new TitleView(this));
        this.controller.addControlComponent(new GestureView(this));
        this.controller.addControlComponent(new ControlPanel(this));
        // The controller is attached only after all its components are added.
        this.binding.videoview.setVideoController(this.controller);
        try {
            // An empty source list throws here and is caught, which leaves api null; getVideo
            // still runs below.
            this.api = String.valueOf((FirstActivity.mvsp_api.get(0).get(stringDecrypt("", 44))));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        getVideo();
        this.binding.button1.setOnClickListener(new RandomBeautiesClickListener(this, 2));
        this.binding.button2.setOnClickListener(new RandomBeautiesClickListener(this, 3));
    }

    @Override
    public void onBackPressed() {
        // The player can handle back itself, and only when it doesn't does the activity's normal
        // back behaviour run.
        if (!this.binding.videoview.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 and 1 are the values that onOptionsItemSelected checks.
        menu.add(Menu.NONE, 0, Menu.NONE, stringDecrypt("", 44)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 1, Menu.NONE, stringDecrypt("", 44)).setIcon(R.drawable.ic_download).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity goes away, so playback doesn't outlive the screen.
        this.binding.videoview.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int item_id = item.getItemId();
        if (item_id == 0) {
            // One name per source, in list order, so a checked row index equals an index into
            // mvsp_api.
            String[] names = new String[FirstActivity.mvsp_api.size()];
            for (int i = 0; i < FirstActivity.mvsp_api.size(); i++) {
                names[i] = String.valueOf(FirstActivity.mvsp_api.get(i).get(stringDecrypt("", 44)));
            }
            // The single-choice list has no listener of its own, so a pick is applied only when
            // the positive button is pressed; the row at position starts checked.
            AlertDialog dialog = new MaterialAlertDialogBuilder(this.context).setPositiveButton(stringDecrypt("", 44), new ApiSelectListener(3, this)).setNegativeButton(stringDecrypt("", 44), null).setSingleChoiceItems(names, this.position, null).create();
            dialog.setTitle(stringDecrypt("", 44));
            dialog.show();
        }
        if (item_id == 1) {
            startActivity(new Intent(this.context, DownActivity.class));
        }
        // Both branches fall through, and the superclass result is always returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused with the activity and resumed with it in onResume.
        this.binding.videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.binding.videoview.resume();
    }
}
