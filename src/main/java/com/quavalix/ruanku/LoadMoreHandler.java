/*
 * Handles the reply to the follow-up request that LanzouFolderPageCallback sends in its non-zero
 * mode, and adds the next page of rows to the folder list. A JSON reply is parsed into the
 * activity's map1. The array under one decoded key becomes listmap1, and is then appended to the
 * shared listmap that the RecyclerView adapter displays. If the request fails, load-more is closed
 * as failed and the activity's pageBack is called.
 */
package com.quavalix.ruanku;

import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class LoadMoreHandler extends ConfigSource {
    /**
     * Every UI and list access goes through parent.activity, so this handler must be built by a
     * callback bound to a live activity.
     */
    public final LanzouFolderPageCallback parent;

    public LoadMoreHandler(LanzouFolderPageCallback parent) {
        super(1);
        this.parent = parent;
    }

    // Decodes the hex-encoded, XOR-chained key of the list in the response.
    public static String decodeHexXorKey41() {
        try {
            String hex = "5a383425";
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                result[i] = (byte) (("0123456789abcdef".indexOf(hexChars[pos]) << 4) | "0123456789abcdef".indexOf(hexChars[pos + 1]));
            }
            byte key = (byte) 41;
            // The first byte is XORed with 46. Each later byte is XORed with the previous decoded
            // byte and with 41, so the bytes must be decoded in order.
            byte prev = (byte) (result[0] ^ 46);
            result[0] = prev;
            for (int i = 1; i < len; i++) {
                byte current = result[i];
                prev = (byte) ((prev ^ current) ^ key);
                result[i] = prev;
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure this returns an empty string, so the later map lookup uses an empty
            // key.
            return "";
        }
    }

    @Override
    public void onError(Exception e) {
        this.parent.activity.binding.srl.finishLoadMore(false);
        LanzouFolderActivity.pageBack(this.parent.activity);
    }

    @Override
    public void onSuccess(Object result) {
        String json = (String) result;
        try {
            LanzouFolderActivity folderActivity = this.parent.activity;
            // Success is reported before parsing. A parse failure in the catch below then reports
            // it again as failed.
            folderActivity.binding.srl.finishLoadMore(true);
            LanzouFolderActivity.setMap1(folderActivity, new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            // The value is written back to JSON and parsed again to get a typed list of maps. A
            // missing key yields null here, so addAll throws a NullPointerException that the catch
            // handles.
            LanzouFolderActivity.setListmap1(folderActivity, new Gson().fromJson(new Gson().toJson(LanzouFolderActivity.getMap1(folderActivity).get(decodeHexXorKey41())), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            // The transition has to begin before the list changes so that the change is animated.
            TransitionManager.beginDelayedTransition(folderActivity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
            LanzouFolderActivity.getListmap(folderActivity).addAll(LanzouFolderActivity.getListmap1(folderActivity));
            RecyclerView.Adapter adapter = folderActivity.binding.rv.getAdapter();
            Objects.requireNonNull(adapter);
            // The inserted range starts where the new batch begins. For example, 20 existing rows
            // plus 10 loaded gives a size of 30, so the range is from 20 with a count of 10.
            adapter.notifyItemRangeInserted(LanzouFolderActivity.getListmap(folderActivity).size() - LanzouFolderActivity.getListmap1(folderActivity).size(), LanzouFolderActivity.getListmap1(folderActivity).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            this.parent.activity.binding.srl.finishLoadMore(false);
        }
    }
}
