/*
 * Lets the user type a value and send it to an HTTP endpoint, with a toolbar menu for choosing an
 * endpoint from the list in FirstActivity.qbcx. The search button sends the input to a fixed
 * decrypted URL with one parameter and passes the reply to QqBindingCallback with code 0. Choosing
 * an endpoint in the dialog stores it in api and position, then repeats the query against it
 * through queryApi with code 1. A copy button puts the text of binding.textview on the clipboard.
 * Clicks go through small static listener classes that carry an int code and call back into the
 * activity.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityQqBindingBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;
import util.StringCipher;

/*
 * 绑定查询
 */
public class QqBindingActivity extends BaseActivity<ActivityQqBindingBinding> {

    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Index into FirstActivity.qbcx of the endpoint last confirmed in the chooser; it preselects
     * that row the next time the dialog opens.
     */
    private int position = 0;
    /**
     * Base URL that queryApi puts in front of the typed input. It starts as the first qbcx entry
     * and stays null when that list is empty, because the IndexOutOfBoundsException is only
     * logged.
     */
    private String api;
    /*
     * 接口选择菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 opens the endpoint chooser in onOptionsItemSelected.
        menu.add(Menu.NONE, 0, Menu.NONE, stringDecrypt("", 88)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    @SuppressLint("ResourceAsColor")
    public void initActivity(Bundle savedInstanceState) {
        // ImmersionBar 状态栏处理
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // uiMode 33：夜间模式 + 普通设备类型
        immersionBar.statusBarDarkFont(this.getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        ViewCompat.setOnApplyWindowInsetsListener(binding.linear, new InsetsListener(QqBindingActivity.this));
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 88));
        // QqClickListener codes are 0 for back, 1 for search and 2 for copy.
        binding.toolbar.setNavigationOnClickListener(new QqClickListener(QqBindingActivity.this, 0));
        try {
            api = String.valueOf(FirstActivity.qbcx.get(0).get(stringDecrypt("", 88)));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        /*
         * 查询按钮
         */
        binding.fab.setOnClickListener(new QqClickListener(QqBindingActivity.this, 1));
        binding.copy.setOnClickListener(new QqClickListener(QqBindingActivity.this, 2));

    }
    /*
     * 顶部添加的按钮的响应
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // 根据位置判断哪个需要选择
            // Arraylist 转 string类型的list
            String[] list = new String[FirstActivity.qbcx.size()];
            for (int i = 0; i < FirstActivity.qbcx.size(); i++) {
                list[i] = String.valueOf(FirstActivity.qbcx.get(i).get(stringDecrypt("", 88)));

            }
            // Tapping a row only moves the check mark, because the item listener is null. The
            // choice takes effect when the positive button runs ApiSelectListener code 2, and
            // cancelling leaves api and position unchanged.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 88), new ApiSelectListener(2,QqBindingActivity.this)).setNegativeButton(stringDecrypt("", 88), null).setSingleChoiceItems(list, position, null).create();
            dialog.setTitle(stringDecrypt("", 88));
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Same hex-pair decoding and chained XOR as in NewsActivity, but with different constants: the
     * first byte is XORed with 0x71 and sk = key ^ 0x46, so key 88 gives 0x58 ^ 0x46 = 0x1E. Any
     * failure is logged and returns an empty string.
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

            byte sk = (byte) (key ^ 0x46);
            byteArray[0] = (byte) (byteArray[0] ^ 0x71);
            for (int i = 1; i < byteArray.length; i++) {
                byteArray[i] = (byte) (byteArray[i] ^ byteArray[i - 1] ^ sk);
            }

            return new String(byteArray, hex);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows the loading dialog before sending. If building or enqueueing the request throws
     * IllegalArgumentException, no callback will run, so the dialog is dismissed here. Unlike
     * handleSearch, this path does not check for empty input.
     */
    private void queryApi() {
        StringCipher.showLoading(context);
        try {
            new HttpRequest(api + binding.textInputEditText1.getText(), null, null).build().enqueue(new QqBindingCallback(QqBindingActivity.this, 1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            StringCipher.loadingDialog.dismiss();
        }
    }

    private static class QqClickListener implements View.OnClickListener {
        private final QqBindingActivity activity;
        private final int listenerType;

        QqClickListener(QqBindingActivity activity, int listenerType) {
            this.activity = activity;
            this.listenerType = listenerType;
        }

        @Override
        public void onClick(View view) {
            if (listenerType == 0) {
                activity.handleBack(view);
            } else if (listenerType == 1) {
                activity.handleSearch(view);
            } else if (listenerType == 2) {
                activity.handleCopy(view);
            }
        }
    }

    /**
     * Handler for the chooser's positive button, and code 2 is the only code it acts on.
     */
    private static class ApiSelectListener implements DialogInterface.OnClickListener {
        private final QqBindingActivity activity;
        private final int kind;

        ApiSelectListener(int kind, QqBindingActivity activity) {
            this.kind = kind;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (kind == 2) {
                activity.handleApiSelected(dialogInterface, which);
            }
        }
    }

    /**
     * Empty input shows a toast and sends nothing. Otherwise the query goes to a fixed decrypted
     * URL prefix plus the typed text, not to api, with one extra parameter, and QqBindingCallback
     * receives code 0.
     */
    private void handleSearch(View view) {
        if (TextUtils.isEmpty(binding.textInputEditText1.getText())) {
            Toast.makeText(context, stringDecrypt("", 88), Toast.LENGTH_SHORT).show();
            return;
        }
        StringCipher.showLoading(context);
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 88) + binding.textInputEditText1.getText();
        request.addParam(stringDecrypt("", 88), stringDecrypt("", 88));
        request.build().enqueue(new QqBindingCallback(QqBindingActivity.this, 0));
    }

    /**
     * Copies whatever binding.textview shows at the moment of the click.
     */
    private void handleCopy(View view) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(stringDecrypt("", 88));
        ClipData clip = ClipData.newPlainText(stringDecrypt("", 88), binding.textview.getText().toString());
        cmb.setPrimaryClip(clip);
        Toast.makeText(context, stringDecrypt("", 88), Toast.LENGTH_SHORT).show();
    }

    private void handleBack(View view) {
        onBackPressed();
    }

    /**
     * getCheckedItemPosition returns -1 when no row is checked, for example when qbcx is empty,
     * and then nothing changes. With three entries in qbcx and the third row checked, api becomes
     * the URL of entry 2, position becomes 2 and the query is sent again with the current input.
     */
    private void handleApiSelected(DialogInterface dialogInterface, int which) {
        ListView list = ((AlertDialog) dialogInterface).getListView();
        int checkedItemPosition = list.getCheckedItemPosition();
        if (checkedItemPosition == -1) {
            return;
        }
        api = String.valueOf(FirstActivity.qbcx.get(checkedItemPosition).get(stringDecrypt("", 88)));
        position = checkedItemPosition;
        Toast.makeText(QqBindingActivity.this, stringDecrypt("", 88), Toast.LENGTH_SHORT).show();
        queryApi();
    }

}
