/*
 * Turns the JSON text of a folder request into items for LanzouFolderActivity. It parses a map of
 * item lists, appends the list under one key to the activity's running list, and rebuilds the
 * RecyclerView adapter over that list. Both success and error end the refresh indicator on the
 * activity's refresh layout.
 */
package com.quavalix.ruanku;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.AppListAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

public final class LanzouFolderLoader extends ConfigSource {
   public final LanzouFolderPageCallback handler;

   public LanzouFolderLoader(LanzouFolderPageCallback handler) {
      super(1);
      this.handler = handler;
   }

   /** Decoder of the entry click's hidden strings: none is decoded here, the text is returned as it is. */
   public static String decrypt(String text) {
      return text;
   }

   // Hex-decodes the string, undoes the chained XOR and reads the bytes as UTF-8
   public static String decodeHexXorKey54(String encoded) {
      try {
         // Two hex characters make one byte, so an odd last character is dropped. An empty string
         // fails at bytes[0], and the catch then returns an empty string.
         int length = encoded.length() / 2;
         char[] chars = encoded.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            // For example "4a" gives 4 << 4 | 10 = 74; indexOf only finds lowercase hex digits.
            bytes[i] = (byte)("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
         }

         bytes[0] = (byte)(bytes[0] ^ 91);

         for(int i = 1; i < length; ++i) {
            // The loop runs left to right, so bytes[i - 1] is already decoded when it is used: a
            // decoded 0x41 followed by a raw 0x10 gives 0x41 ^ 0x10 ^ 0x36 = 0x67.
            bytes[i] = (byte)(bytes[i - 1] ^ bytes[i] ^ 54);
         }

         encoded = new String(bytes, "UTF-8");
         return encoded;
      } catch (Exception e) {
         e.printStackTrace();
         encoded = "";
         return encoded;
      }
   }

   public final void onError(Exception e) {
      // Passes false so the refresh is marked as failed.
      this.handler.activity.binding.srl.finishRefresh(false);
   }

   public final void onSuccess(Object result) {
      String json = (String)result;

      try {
         LanzouFolderActivity activity = this.handler.activity;
         // The indicator is finished before parsing, so it stops even if the JSON is malformed.
         activity.binding.srl.finishRefresh(true);
         LanzouFolderActivity.setMap(activity, (new Gson()).fromJson(json, new TypeToken<HashMap<String, ArrayList<HashMap<String, Object>>>>() {
         }.getType()));
         LanzouFolderActivity.setList(activity, (new Gson()).fromJson((new Gson()).toJson(LanzouFolderActivity.getMap(activity).get(decodeHexXorKey54("2f272b3a"))), (new TypeToken<ArrayList<HashMap<String, Object>>>() {
         }).getType()));
         // Appends rather than replaces, so items accumulate across successful loads.
         LanzouFolderActivity.getListmap(activity).addAll(LanzouFolderActivity.getList(activity));
      } catch (JsonSyntaxException | NullPointerException e) {
         // Malformed JSON or a null at any step is logged and skipped; the adapter below is still
         // rebuilt from the list as it stands.
         e.printStackTrace();
      }

      BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(LanzouFolderActivity.getListmap(this.handler.activity));
      adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.KindCallbacks(16, this));
      LanzouFolderActivity activity = this.handler.activity;
      // The flag defaults to false, which gives a two-column grid; true switches to a
      // single-column linear list.
      if (activity.context.getSharedPreferences(decodeHexXorKey54("383a373e3938"), Context.MODE_PRIVATE).getBoolean(decodeHexXorKey54("37332c31"), false)) {
         activity.binding.rv.setLayoutManager(new LinearLayoutManager(activity.context));
      } else {
         activity.binding.rv.setLayoutManager(new GridLayoutManager(activity.context, 2));
      }
      activity.binding.rv.setAdapter(adapter);
   }
}
