/*
 * Fetches a picture from a selectable source address and lets the user reload it or save it as a
 * PNG in the download folder. The sources come from FirstActivity.atlas_api: the first entry is
 * used at start. The options menu opens a single-choice dialog whose confirmation stores the
 * chosen address in api and its index in position, then reloads. getImage shows a loading dialog
 * and enqueues a request handled by WelfareSourceCallback. Saving runs on a worker thread that
 * writes the ImageView's bitmap, asks the media scanner to index the file and dismisses the
 * loading dialog.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityBuyerWeifareBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import util.StringCipher;

public class BuyerWelfareActivity extends BaseActivity<ActivityBuyerWeifareBinding> {

    // Decodes an encoded string with a chained XOR keyed by the given value.
    public static String stringDecrypt(String encoded, int key) {
        try {
            // The nibble decoding matches BrowserDownActivity's copy, but the constants differ:
            // byte 0 is XORed with 58, and with key 72 the chain mask is 72 ^ 90 = 18.
            int length = encoded.length() / 2;
            char[] charArray = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(charArray[i * 2]) << 4;
                bytes[i] = (byte) ("".indexOf(charArray[(i * 2) + 1]) | high);
            }
            byte mask = (byte) (key ^ 90);
            byte previous = (byte) (bytes[0] ^ 58);
            bytes[0] = previous;
            for (int i = 1; i < length; i++) {
                previous = (byte) (previous ^ bytes[i] ^ mask);
                bytes[i] = previous;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * This is the address getImage requests. It starts as the first atlas_api entry, changes in
     * onApiChosen, and keeps its null default if that list is empty when the activity starts.
     */
    private String api;
    /**
     * Index of the chosen atlas_api entry, used to preselect the row when the source dialog
     * reopens.
     */
    private int position = 0;
    @SuppressLint("ResourceAsColor")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar config = ImmersionBar.with(this);
        config.transparentBar();
        config.titleBar(binding.toolbar);
        // Dark status-bar and navigation icons are both requested unless uiMode equals exactly 33.
        config.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        config.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        config.init();

        ViewCompat.setOnApplyWindowInsetsListener(binding.linear, new InsetsListener(this));

        binding.toolbar.setTitle(stringDecrypt("", 72));
        setSupportActionBar(binding.toolbar);
        // setSupportActionBar has just installed the toolbar, so requireNonNull only throws if no
        // action bar results.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        binding.toolbar.setNavigationOnClickListener(this::onCloseClick);

        try {
            // With an empty atlas_api the exception is printed, and getImage below still runs with
            // api unset.
            api = String.valueOf(FirstActivity.atlas_api.get(0).get(stringDecrypt("", 72)));
        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }

        getImage();

        binding.button1.setOnClickListener(this::onRefreshClick);

        binding.button2.setOnClickListener(this::onSaveClick);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.NONE is 0, which is the id onOptionsItemSelected checks to open the source dialog;
        // the second item uses id 1.
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, stringDecrypt("", 72)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 1, Menu.NONE, stringDecrypt("", 72)).setIcon(R.drawable.ic_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // One label per atlas_api entry, in list order, so a dialog row index is also an
            // atlas_api index.
            String[] names = new String[FirstActivity.atlas_api.size()];
            for (int i = 0; i < FirstActivity.atlas_api.size(); i++) {
                names[i] = String.valueOf(FirstActivity.atlas_api.get(i).get(stringDecrypt("", 72)));
            }

            // The choice list has no listener of its own; onApiChosen reads the ListView's checked
            // row when the positive button is pressed, ignoring the which argument.
            MaterialAlertDialogBuilder builder =  new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 72), this::onApiChosen)
                    .setNegativeButton(stringDecrypt("", 72), null)
                    .setSingleChoiceItems(names, position, null);

            AlertDialog dialog = builder.create();
            dialog.setTitle(stringDecrypt("", 72));
            dialog.show();
        }
        if (item.getItemId() == 1) {
            Toast.makeText(context, stringDecrypt("", 72), Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    private void onApiChosen(DialogInterface dialog, int which) {
        ListView listView = ((AlertDialog) dialog).getListView();
        int selectedPosition = listView.getCheckedItemPosition();
        // If no row is checked, nothing changes and no reload happens.
        if (selectedPosition != AdapterView.INVALID_POSITION) {
            String Api = String.valueOf(FirstActivity.atlas_api.get(selectedPosition).get(stringDecrypt("", 72)));
            this.api = Api;
            position = selectedPosition;
            Toast.makeText(this, stringDecrypt("", 72), Toast.LENGTH_SHORT).show();
            getImage();
        }
    }

    private void onSaveClick(View view) {
        StringCipher.showLoading(context);
        // Compressing and writing the file happen off the UI thread; saveBitmapToFile dismisses
        // the loading dialog shown here.
        new Thread(this::saveBitmapToFile).start();
    }

    private void onRefreshClick(View view) {
        getImage();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void showSavedMessage(String path) {
        Toast.makeText(context, stringDecrypt("", 72) + StringCipher.substringBetween(path, StorageHelper.DownloadPath.getRoot(),""), Toast.LENGTH_SHORT).show();
    }

    private void saveBitmapToFile() {
        // 获取图片的bitmap对象
        String fullPath = null;
        // Before a picture has loaded, or after it failed, the view holds no bitmap.
        Bitmap bitmap = binding.img.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) binding.img.getDrawable()).getBitmap() : null;
        // The folder and the timestamped file name are rebuilt on each save, so repeated saves
        // land in the same folder under new names.
        String dir = stringDecrypt("", 72) + getString(R.string.app_name) + stringDecrypt("", 72);
        String Filename = stringDecrypt("", 72) + new SimpleDateFormat(stringDecrypt("", 72)).format(new Date()) + stringDecrypt("", 72);
        if (bitmap != null) {
            if (!new File(StorageHelper.DownloadPath.getRoot().concat(dir)).exists())
                StorageHelper.DownloadPath.createDir(StorageHelper.DownloadPath.getRoot().concat(dir));
            File dirs = new File(StorageHelper.DownloadPath.getRoot().concat(dir));
            File savePath = new File(dirs, Filename);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(savePath);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                // fullPath is only set once compress and flush have returned, so a non-null value
                // marks a completed write.
                fullPath = savePath.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (fullPath != null) {
            String finalFullPath = fullPath;
            // The scan callback is not guaranteed to run on the main thread, so the toast is
            // posted through runOnUiThread.
            MediaScannerConnection.scanFile(context, new String[]{fullPath}, null, (path, uri) -> {
                Intent mediaScannerIntent = new Intent(stringDecrypt("", 72));
                mediaScannerIntent.setData(uri);
                context.sendBroadcast(mediaScannerIntent);
                StringCipher.loadingDialog.dismiss();
                runOnUiThread(() -> showSavedMessage(finalFullPath));
            });
        } else {
            // With no bitmap or a failed write there is nothing to scan, and the loading dialog is
            // closed here instead.
            StringCipher.loadingDialog.dismiss();
        }
    }

    private void getImage() {
        // Called at start, on refresh and after a new source is chosen, each time showing the
        // loading dialog before the asynchronous request is queued.
        StringCipher.showLoading(context);
        AppHelpers.get(api, null, null).enqueue(new WelfareSourceCallback(this, 0));
    }

    // Entry points and accessors used by the listener classes and the image callbacks.
    public static String getImageUrl(BuyerWelfareActivity activity) {
        // Returns the api field itself, so callers see whichever source is currently selected.
        return activity.api;
    }

    public static void showSavedMessage(BuyerWelfareActivity activity, String path) {
        activity.showSavedMessage(path);
    }

    public static void saveBitmapToFile(BuyerWelfareActivity activity) {
        activity.saveBitmapToFile();
    }

    public static void onCloseClick(BuyerWelfareActivity activity, View view) {
        activity.onCloseClick(view);
    }

    public static void onRefreshClick(BuyerWelfareActivity activity, View view) {
        activity.onRefreshClick(view);
    }

    public static void onSaveClick(BuyerWelfareActivity activity, View view) {
        activity.onSaveClick(view);
    }

}
