/*
 * Takes the JSON reply to the search request and stores the parsed map on the activity. It then
 * pulls one entry from that map as a list of maps and shows the list in the RecyclerView through
 * an AppListAdapter, with a slide transition. Each item gets a SharedCommand listener built from
 * the task's index and this callback. The loading dialog is closed on both success and error.
 */
package com.quavalix.ruanku;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.android.material.sidesheet.SharedCommand;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.AppListAdapter;
import com.quavalix.ruanku.databinding.ActivitySearchAppBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

public final class SearchResultCallback extends ConfigSource {
  public final SearchAppTask task;

  public SearchResultCallback(SearchAppTask searchAppTask) {
    super(1);
    task = searchAppTask;
  }

  // Decodes a hex string whose bytes are XOR-chained with a fixed key
  public static String decodeString(String hex) {
    try {
      int len = hex.length() / 2;
      char[] chars = hex.toCharArray();
      byte[] bytes = new byte[len];
      for (int i = 0; i < len; i++) {
        bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[2 * i]) << 4
                | "0123456789abcdef".indexOf(chars[2 * i + 1]));
      }
      // This uses the same chained scheme as SearchAppTask, but with a different key and
      // first-byte mask. The same hex input therefore decodes to different text in the two
      // classes.
      byte key = (byte) 0x3B;
      byte prev = (byte) (bytes[0] ^ 0x66);
      bytes[0] = prev;
      for (int i = 1; i < len; i++) {
        bytes[i] = (byte) (prev ^ bytes[i] ^ key);
        prev = bytes[i];
      }
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  @Override
  public final void onSuccess(Object content) {
    String decrypted = (String) content;
    // The dialog is closed before parsing, so a JSON parse exception still leaves it closed.
    StringCipher.loadingDialog.dismiss();
    SearchAppActivity.setMap(task.activity, new Gson().fromJson(decrypted, new TypeToken<HashMap<String, Object>>() {}.getType()));
    // The Gson round trip turns the nested value into a typed list of string-keyed maps.
    SearchAppActivity.setListmap(task.activity, new Gson().fromJson(new Gson().toJson(SearchAppActivity.getMap(task.activity).get(decodeString("0f262a33"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
    // 80 is Gravity.BOTTOM. The transition starts before the adapter is set, so the new list
    // slides in over 400 ms.
    TransitionManager.beginDelayedTransition(((ActivitySearchAppBinding) task.activity.binding).rv, new Slide(80).setDuration(400));
    AppListAdapter adapter = new AppListAdapter(SearchAppActivity.getListmap(task.activity));
    adapter.setOnItemClickListener(new SharedCommand(task.index, this));
    ((ActivitySearchAppBinding) task.activity.binding).rv.setAdapter(adapter);
  }

  @Override
  public final void onError(Exception e) {
    StringCipher.loadingDialog.dismiss();
  }
}
