/*
 * Shows the entries held by FavoriteStore in a RecyclerView and lets the user manage them. A tap
 * opens AppDetailsActivity with fields of the entry passed as string extras. A long press asks for
 * confirmation, then removes the entry from the store and from the shown list. Pull-to-refresh
 * rebuilds the list from the store. initActivity must assign favoriteManager before initData runs,
 * because initData reads from it.
 */
package com.quavalix.ruanku;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavalix.ruanku.adapter.LoveAppListAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityLoveBinding;
import com.quavalix.ruanku.utils.FavoriteStore;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import util.StringCipher;

public class LoveActivity extends BaseActivity<ActivityLoveBinding> {

    /**
     * Shallow copy of the store's favorites that the adapter renders; removals change this list in
     * place by index, then notify the adapter.
     */
    private ArrayList<HashMap<String, Object>> favoriteList;
    private FavoriteStore favoriteManager;
    private LoveAppListAdapter appListAdapter;



    private void initData() {
        // The copy means removing a row here changes only the shown list; the store is updated
        // separately in removeFavorite.
        favoriteList = new ArrayList<>(favoriteManager.favorites);

        // 设置刷新列表过度动画
        TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
        // A new adapter is built on every call, so a refresh drops the old one and any row
        // positions it had handed out.
        appListAdapter = new LoveAppListAdapter(favoriteList);
        appListAdapter.setOnItemClickListener((view, info, index) -> openAppDetails(view, info, index));
        appListAdapter.setOnLongItemClickListener((view, info, index) -> showItemActions(view, info, index));
        binding.rv.setAdapter(appListAdapter);
    }


    private void goBack(View v) {
        onBackPressed();
    }

    private void refreshList(RefreshLayout refreshLayout){
        initData();
        // Ends the pull-to-refresh spinner; without this call the indicator stays visible after
        // the list is rebuilt.
        binding.srl.finishRefresh();
    }

    private void openAppDetails(View view, HashMap<String, Object> info, int index) {
        // String.valueOf turns a key missing from info into the text "null" instead of throwing,
        // so the extras are always non-null strings.
        Intent intent = new Intent(context, AppDetailsActivity.class);
        // 将参数添加到 Intent 中
        intent.putExtra(stringDecrypt("", 47), String.valueOf(info.get(stringDecrypt("", 47))));
        intent.putExtra(stringDecrypt("", 47), String.valueOf(info.get(stringDecrypt("", 47))));
        intent.putExtra(stringDecrypt("", 47), String.valueOf(info.get(stringDecrypt("", 47))));
        intent.putExtra(stringDecrypt("", 47), String.valueOf(info.get(stringDecrypt("", 47))));
        intent.putExtra(stringDecrypt("", 47), String.valueOf(info.get(stringDecrypt("", 47))));
        startActivity(intent);
    }

    private void removeFavorite(AlertDialog dialog, HashMap<String, Object> info, int index, View view) {
        // Deletes in this order: store by the key read from info, then the local list, then the
        // adapter notice. The index is the one captured at long-press time, so it must still match
        // favoriteList.
        dialog.dismiss();
        favoriteManager.removeFavorite(String.valueOf(info.get(stringDecrypt("", 47))));
        favoriteList.remove(index);
        appListAdapter.notifyItemRemoved(index);
        // Rows after a removed one shift up, so they are rebound to refresh their captured
        // positions. Example: with 5 rows and index 1 removed, size becomes 4 and rows 1 to 3 are
        // rebound. Removing index 4 leaves size 4, equal to the index, so nothing follows.
        if (index != favoriteList.size()) {
            appListAdapter.notifyItemRangeChanged(index, favoriteList.size() - index);
        }
    }

    private void setupDialogButtons(AlertDialog dialog, HashMap<String, Object> info, int index, DialogInterface dlg) {
        // The buttons are looked up only once the dialog is shown, which is why this runs from the
        // OnShowListener. Setting click listeners directly stops the automatic dismiss, so each
        // handler dismisses itself.
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        confirm.setOnClickListener(v -> removeFavorite(dialog, info, index, v));

        cancel.setOnClickListener(v -> dialog.dismiss());
    }



    private void showItemActions(View view, HashMap<String, Object> info, int index) {
        // The buttons start with null listeners; their real handlers are attached in
        // setupDialogButtons once the dialog shows.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("", 47), null)
                .setNegativeButton(stringDecrypt("", 47), null)
                .create();
        dialog.setTitle(stringDecrypt("", 47));
        dialog.setMessage(stringDecrypt("", 47) + info.get(stringDecrypt("", 47)) + stringDecrypt("", 47));
        // 设置 DialogInterface.OnShowListener 来在显示时控制按钮的点击事件
        dialog.setOnShowListener(dlg -> setupDialogButtons(dialog, info, index, dlg));

        // 显示对话框
        dialog.show();
    }


    /**
     * Reads the input as pairs of characters, using each character's position in a lookup string
     * as a 4-bit half of a byte. An odd final character is ignored, since len is length / 2. Each
     * output byte after the first is XORed with the previous output byte and with a key from num.
     * For num 47 the key is 12 ^ 47 = 35, so out1 = out0 ^ b1 ^ 35. Any exception prints a stack
     * trace and returns a fallback string instead of throwing.
     */
    public static String stringDecrypt(String str, int num) {
        try {
            int len = str.length() / 2;
            char[] pswd = str.toCharArray();
            byte[] keys = new byte[len];
            // 将用16进制ASCII表示的字符串密码转换成用字节表示的密码
            for (int i = 0; i < len; i++) {
                char ch1 = pswd[2 * i];
                char ch2 = pswd[2 * i + 1];
                int byte1 = "".indexOf(ch1) << 4;
                int byte2 = "".indexOf(ch2);
                keys[i] = (byte) (byte1 | byte2);
            }
            byte key = (byte) (12 ^ num);
            keys[0] = (byte) (78 ^ keys[0]);
            for (int i = 1; i < len; i++) {
                // keys[i - 1] has already been transformed, so each byte depends on every byte
                // before it.
                keys[i] = (byte) (keys[i - 1] ^ keys[i] ^ key);
            }
            String par = new String(keys, "");
            return par;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }




    /**
     * Setup order matters: favoriteManager must be set before initData reads
     * favoriteManager.favorites.
     */
    @Override
    public void initActivity(@Nullable Bundle savedInstanceState) {
        // 绑定返回按钮
        binding.back.setOnClickListener(c->goBack(binding.back));

        // 绑定卡片
        StringCipher.setCorners(context,binding.cardOne, 18, 18, 0, 0);
        StringCipher.setCorners(context,binding.cardTwo, 24, 24, 24, 24);

        //获取喜爱列表实例
        favoriteManager = FavoriteStore.getInstance(this);

        //下拉刷新
        binding.srl.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout));

        //初始化数据
        initData();
    }

    // Static entry points used by the listener classes to reach the handlers above.
    public static void refreshList(LoveActivity activity, RefreshLayout refreshLayout) {
        // The static wrappers only forward to the private instance handlers on the given activity.
        activity.refreshList(refreshLayout);
    }

    public static void openAppDetails(LoveActivity activity, View view, HashMap info, int index) {
        activity.openAppDetails(view, info, index);
    }

    public static void showItemActions(LoveActivity activity, View view, HashMap info, int index) {
        activity.showItemActions(view, info, index);
    }

    public static void setupDialogButtons(LoveActivity activity, AlertDialog dialog, HashMap info, int index, DialogInterface dlg) {
        activity.setupDialogButtons(dialog, info, index, dlg);
    }

    public static void removeFavorite(LoveActivity activity, AlertDialog dialog, HashMap info, int index, View view) {
        activity.removeFavorite(dialog, info, index, view);
    }

    public static void dismissDialog(AlertDialog dialog, View view) {
        // The view argument is unused; only the dialog is dismissed.
        dialog.dismiss();
    }

}
