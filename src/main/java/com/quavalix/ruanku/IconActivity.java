/*
 * Lists the user's favorite apps from FavoriteStore; a tap opens AppDetailsActivity and a long
 * press offers removal after confirmation. initData copies the store's favorites into favoriteList
 * and builds a new adapter over that copy, so pull-to-refresh simply rebuilds from the store. The
 * removal dialog gets its button handlers once it is showing, and confirming removes the entry
 * from the store, from favoriteList and from the adapter in that order.
 */
package com.quavalix.ruanku;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavalix.ruanku.adapter.LoveAppListAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityIconBinding;
import com.quavalix.ruanku.utils.FavoriteStore;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class IconActivity extends BaseActivity<ActivityIconBinding> {
    private FavoriteStore favoriteManager;
    /**
     * A copy of the store's favorites whose positions must match the adapter's, since removal
     * indexes both with the same position.
     */
    private ArrayList<HashMap<String, Object>> favoriteList;
    private LoveAppListAdapter appListAdapter;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.back.setOnClickListener(view -> onBackClick(view));

        // The first card gets radius 0x12 on two corners and 0 on the other two, the second card
        // 0x18 on all four.
        StringCipher.setCorners(context, binding.cardOne, 0x12, 0x12, 0x00, 0x00);
        StringCipher.setCorners(context, binding.cardTwo, 0x18, 0x18, 0x18, 0x18);

        favoriteManager = FavoriteStore.getInstance(this);
        binding.srl.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        initData();
    }

    private void initData() {
        // Copied into a new list, so removing from favoriteList does not change
        // favoriteManager.favorites; the store is updated separately in onConfirmRemove.
        favoriteList = new ArrayList<>(favoriteManager.favorites);
        TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
        appListAdapter = new LoveAppListAdapter(favoriteList);
        appListAdapter.setOnItemClickListener((v, item, position) -> onFavoriteItemClick(v, item, position));
        appListAdapter.setOnLongItemClickListener((v, item, position) -> onFavoriteItemLongClick(v, item, position));
        binding.rv.setAdapter(appListAdapter);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        initData();
        // initData reloads synchronously, so the refresh indicator can be finished right away.
        binding.srl.finishRefresh();
    }

    private void onFavoriteItemClick(View v, HashMap item, int position) {
        Intent it = new Intent(context, AppDetailsActivity.class);
        // Five fields of the tapped map are passed on as String extras; String.valueOf turns a
        // missing key into the text "null".
        it.putExtra(stringDecrypt("", 0x42), String.valueOf(item.get(stringDecrypt("", 0x42))));
        it.putExtra(stringDecrypt("", 0x42), String.valueOf(item.get(stringDecrypt("", 0x42))));
        it.putExtra(stringDecrypt("", 0x42), String.valueOf(item.get(stringDecrypt("", 0x42))));
        it.putExtra(stringDecrypt("", 0x42), String.valueOf(item.get(stringDecrypt("", 0x42))));
        it.putExtra(stringDecrypt("", 0x42), String.valueOf(item.get(stringDecrypt("", 0x42))));
        startActivity(it);
    }

    private void onFavoriteItemLongClick(View v, HashMap item, int position) {
        // Both buttons are created without handlers; onRemoveDialogShow sets their click listeners
        // once the dialog is shown.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("", 0x42), null)
                .setNegativeButton(stringDecrypt("", 0x42), null)
                .create();
        dialog.setTitle(stringDecrypt("", 0x42));
        // The message puts one field of the item between two fixed strings.
        dialog.setMessage(stringDecrypt("", 0x42) + item.get(stringDecrypt("", 0x42)) + stringDecrypt("", 0x42));
        dialog.setOnShowListener(di -> onRemoveDialogShow(dialog, item, position, di));
        dialog.show();
    }

    // 按钮在对话框显示后才存在，此时再绑定点击事件，确认时不会自动关闭
    private void onRemoveDialogShow(AlertDialog dialog, HashMap item, int position, DialogInterface dialogInterface) {
        View positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        View negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setOnClickListener(view -> onConfirmRemove(dialog, item, position, view));
        negativeButton.setOnClickListener(view -> dismissDialog(dialog, view));
    }

    private void onConfirmRemove(AlertDialog dialog, HashMap item, int position, View v) {
        dialog.dismiss();
        // 1. 从数据中删除
        favoriteManager.removeFavorite(String.valueOf(item.get(stringDecrypt("", 0x42))));
        // 2. 从当前列表中删除
        favoriteList.remove(position);
        // 3. 从界面中删除
        appListAdapter.notifyItemRemoved(position);
        // Rows below the removed one still hold their old positions, so they are rebound; example:
        // with 5 items, removing position 2 leaves size 4 and rebinds the range (2, 2), new
        // positions 2 and 3; removing the last item leaves nothing below.
        if (position != favoriteList.size()) { // 如果position没有超出数组的长度(最后一项)
            // notifyItemRangeChanged是刷新移除item下面的的items的位置
            appListAdapter.notifyItemRangeChanged(position, favoriteList.size() - position);
        }
    }

    /**
     * Static, so the negative button's listener can close the dialog without reaching into the
     * activity.
     */
    static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Same pair-to-byte decoding as in the other activities, using its own fixed constants for the
     * key mix and the first byte; any exception is printed and gives an empty string.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] arr = str.toCharArray();
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                int idx = i * 2;
                buffer[i] = (byte)("".indexOf(arr[idx]) << 4 | "".indexOf(arr[idx + 1]));
            }
            byte k = (byte)(key ^ 0x36);
            byte out = (byte)(buffer[0] ^ 0x66);
            buffer[0] = out;
            for (int i = 1; i < len; i++) {
                out = (byte)(out ^ buffer[i] ^ k);
                buffer[i] = out;
            }
            return new String(buffer, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Static entry points used by the listener classes to reach the handlers above.
    public static void onFavoriteItemClick(IconActivity activity, View v, HashMap item, int position) {
        activity.onFavoriteItemClick(v, item, position);
    }

    public static void onFavoriteItemLongClick(IconActivity activity, View v, HashMap item, int position) {
        activity.onFavoriteItemLongClick(v, item, position);
    }

    public static void onRefresh(IconActivity activity, RefreshLayout refreshLayout) {
        activity.onRefresh(refreshLayout);
    }

    /**
     * Forwards to onRemoveDialogShow, whose name differs from this entry point's.
     */
    public static void onDialogShow(IconActivity activity, AlertDialog dialog, HashMap item, int position, DialogInterface dialogInterface) {
        activity.onRemoveDialogShow(dialog, item, position, dialogInterface);
    }

    public static void onConfirmRemove(IconActivity activity, AlertDialog dialog, HashMap item, int position, View v) {
        activity.onConfirmRemove(dialog, item, position, v);
    }

}
