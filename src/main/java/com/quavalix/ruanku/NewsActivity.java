/*
 * Shows a screen with a collapsing toolbar, a round header image and a two-way toggle, plus a
 * toolbar action that opens a three-button dialog built from an entry in FirstActivity.config. All
 * display text, URLs and keys come from stringDecrypt at the point of use. The dialog's buttons
 * get their click handlers only once it is shown, through DialogShowListener, and
 * DialogButtonListener routes them to start an Aria download, open an intent or copy a link.
 * NewsClickListener handles the toolbar's back arrow and the Snackbar action that opens
 * DownActivity. The static listener classes keep a reference to the activity and pick their action
 * from an int code.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityNewsBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import com.google.android.material.snackbar.Snackbar;
import com.bumptech.glide.request.RequestOptions;
import permission.PermissionHelper;
import com.quavalix.ruanku.StorageHelper;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class NewsActivity extends BaseActivity<ActivityNewsBinding> {

    private HashMap<String, Object> map = new HashMap<>();
    /*
     * 顶部添加按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the one onOptionsItemSelected checks for, and SHOW_AS_ACTION_ALWAYS keeps
        // it on the toolbar instead of in the overflow menu.
        MenuItem download = menu.add(Menu.NONE, 0, Menu.NONE, stringDecrypt("", 110));
        download.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);

    }
    /*
     * 顶部添加的按钮的响应
     * 【有下载插件依赖】
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // The config value is serialised with a plain Gson and parsed back with the shared
            // GsonFactory instance, which turns whatever object is stored under that key into a
            // HashMap<String, Object> whose entries give the dialog title and message; this local
            // shadows the field of the same name.
            HashMap<String, Object> map = GsonFactory.getSingletonGson().fromJson(new Gson().toJson(FirstActivity.config.get(stringDecrypt("", 110))), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // All three buttons are created with null listeners so that they exist in the layout.
            // Their real handlers are attached in DialogShowListener, because getButton only
            // returns them after show(). A handler set directly on a Button also keeps the dialog
            // from closing itself, so each handler calls dismiss().
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 110), null).setNegativeButton(stringDecrypt("", 110), null).setNeutralButton(stringDecrypt("", 110), null).create();
            dialog.setTitle(String.valueOf(map.get(stringDecrypt("", 110))));
            dialog.setMessage(String.valueOf(map.get(stringDecrypt("", 110))));
            /*
             * 对话框显示后设置按钮点击事件
             */
            dialog.setOnShowListener(new DialogShowListener(NewsActivity.this, dialog, 0));
            dialog.show();
            /*
             * 一个设置dialog宽度的代码片段，ScreenWidth * 0.9f
             */
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The integer division runs first: a screen 1080 pixels wide gives 1080 / 10 * 9 =
            // 972, and a 1085-pixel screen also gives 108 * 9 = 972.
            lp.width = (getResources().getDisplayMetrics().widthPixels / 10 * 9);
            dialog.getWindow().setAttributes(lp);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // ImmersionBar 状态栏处理
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // uiMode 33：夜间模式 + 普通设备类型
        immersionBar.statusBarDarkFont(this.getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        // The toolbar has to be the support action bar for the item added in onCreateOptionsMenu
        // to appear in it.
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 110));
        binding.ctl.setSubtitle(stringDecrypt("", 110));
        // Code 1 in NewsClickListener calls onBackPressed.
        binding.toolbar.setNavigationOnClickListener(new NewsClickListener(NewsActivity.this, 1));
        try {
            // Both the memory and disk caches are bypassed, so the image is fetched again on each
            // launch. The result is circle-cropped, and any exception while building the request
            // is only logged.
            Glide.with(context)
                .load(stringDecrypt("", 110))
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .priority(Priority.IMMEDIATE)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(binding.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener fires on both check and uncheck events, and only the checked event is acted
        // on. Each switch shows one of linear1 or linear2 and hides the other, animated by an
        // AutoTransition on the root.
        binding.toggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (checkedId == R.id.button1 && isChecked) {
                TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                binding.linear1.setVisibility(View.VISIBLE);
                binding.linear2.setVisibility(View.GONE);
            }
            if (checkedId == R.id.button2 && isChecked) {
                TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                binding.linear1.setVisibility(View.GONE);
                binding.linear2.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * Reads the input as pairs of characters, looks each one up in the digit alphabet held by hex,
     * and puts the first as the high nibble and the second as the low nibble of a byte. It then
     * undoes a chained XOR: the first byte is XORed with 0x61, and each later byte with the
     * restored byte before it and with sk. For key 110, sk = 0x6E ^ 0x22 = 0x4C. Any exception is
     * printed and gives an empty string.
     */
    public static String stringDecrypt(String hexString, int key) {
        try {
            int len = hexString.length() / 2;
            byte[] byteArray = new byte[len];
            char[] chars = hexString.toCharArray();
            String hex = "";
            for (int i = 0; i < len; i++) {
                byteArray[i] = (byte) (hex.indexOf(chars[i * 2]) << 4 | hex.indexOf(chars[i * 2 + 1]));
            }

            byte sk = (byte) (key ^ 0x22);
            byteArray[0] = (byte) (byteArray[0] ^ 0x61);
            for (int i = 1; i < byteArray.length; i++) {
                // byteArray[i - 1] was restored in the previous pass, so the loop has to run from
                // left to right.
                byteArray[i] = (byte) (byteArray[i] ^ byteArray[i - 1] ^ sk);
            }

            return new String(byteArray, hex);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Called from DialogShowListener once the dialog is on screen. The positive, negative and
     * neutral buttons map to codes 0, 1 and 2 of DialogButtonListener.
     */
    private void setupDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        positive.setOnClickListener(new DialogButtonListener(this, dialog, 0));
        negative.setOnClickListener(new DialogButtonListener(this, dialog, 1));
        neutral.setOnClickListener(new DialogButtonListener(this, dialog, 2));
    }

    /**
     * Target of NewsClickListener code 0, which the Snackbar action uses after a download is
     * queued.
     */
    private void launchDownloadActivity(View view) {
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * Positive button (code 0). The dialog is closed first in both branches. When PermissionHelper
     * reports the permission missing, MainActivity.getPermission is called and no download task is
     * created in this call.
     */
    private void startDownloadTask(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (!PermissionHelper.hasPermission(context, stringDecrypt("", 110))) {
            MainActivity.getPermission(context);
        } else {
            // The file path joins StorageHelper's directory, the app name and the current time
            // formatted with SimpleDateFormat, so the file name changes with the time of the
            // request. ignoreFilePathOccupy lets Aria go ahead when that path is already in use.
            Aria.download(context)
                .load(stringDecrypt("", 110))
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(stringDecrypt("", 110))
                .setFilePath(StorageHelper.getDirectory() + stringDecrypt("", 110) + getString(R.string.app_name) + stringDecrypt("", 110) + new SimpleDateFormat(stringDecrypt("", 110)).format(new Date()) + stringDecrypt("", 110))
                .create();
            // The Snackbar action uses NewsClickListener code 0 to open DownActivity.
            Snackbar builder = Snackbar.make(binding.getRoot(), stringDecrypt("", 110), Snackbar.LENGTH_LONG);
            builder.setAction(stringDecrypt("", 110), new NewsClickListener(NewsActivity.this, 0));
            builder.show();
        }
    }

    /**
     * Negative button (code 1). It closes the dialog, then starts an intent whose action and data
     * URI both come from stringDecrypt.
     */
    private void launchBrowser(AlertDialog dialog, View view) {
        dialog.dismiss();
        Uri uri = Uri.parse(stringDecrypt("", 110));
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 110));
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Neutral button (code 2). The system service name, the clip label, the clip text and the
     * toast message all come from stringDecrypt, and the cast assumes that the service returned is
     * a ClipboardManager.
     */
    private void copyLink(AlertDialog dialog, View view) {
        dialog.dismiss();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(stringDecrypt("", 110));
        ClipData clip = ClipData.newPlainText(stringDecrypt("", 110), stringDecrypt("", 110));
        cmb.setPrimaryClip(clip);
        Toast.makeText(context, stringDecrypt("", 110), Toast.LENGTH_SHORT).show();
    }

    private void handleBack(View view) {
        onBackPressed();
    }

    /**
     * Shared click handler for the toolbar and the Snackbar: code 0 opens DownActivity, code 1
     * goes back, and any other code does nothing.
     */
    private static class NewsClickListener implements View.OnClickListener {
        private final NewsActivity activity;
        private final int clickType;

        NewsClickListener(NewsActivity activity, int clickType) {
            this.activity = activity;
            this.clickType = clickType;
        }

        @Override
        public void onClick(View view) {
            if (clickType == 0) {
                activity.launchDownloadActivity(view);
            } else if (clickType == 1) {
                activity.handleBack(view);
            }
        }
    }

    /**
     * Codes 0, 1 and 2 match the positive, negative and neutral buttons as wired in
     * setupDialogButtons. The dialog is passed along so that each action can dismiss it.
     */
    private static class DialogButtonListener implements View.OnClickListener {
        private final NewsActivity activity;
        private final AlertDialog dialog;
        private final int buttonType;

        DialogButtonListener(NewsActivity activity, AlertDialog dialog, int buttonType) {
            this.activity = activity;
            this.dialog = dialog;
            this.buttonType = buttonType;
        }

        @Override
        public void onClick(View view) {
            if (buttonType == 0) {
                activity.startDownloadTask(dialog, view);
            } else if (buttonType == 1) {
                activity.launchBrowser(dialog, view);
            } else if (buttonType == 2) {
                activity.copyLink(dialog, view);
            }
        }
    }

    /**
     * Only code 0 is handled. It puts off wiring the buttons until the dialog is shown, when its
     * Button views exist.
     */
    private static class DialogShowListener implements DialogInterface.OnShowListener {
        private final NewsActivity activity;
        private final AlertDialog dialog;
        private final int listenerType;

        DialogShowListener(NewsActivity activity, AlertDialog dialog, int listenerType) {
            this.activity = activity;
            this.dialog = dialog;
            this.listenerType = listenerType;
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            if (listenerType == 0) {
                activity.setupDialogButtons(dialog, dialogInterface);
            }
        }
    }
}
