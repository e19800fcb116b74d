/*
 * Handles a click in one of two ways, chosen by the kind fixed at construction. Kind 0 reads an
 * entry from FirstActivity.config, turns it into a string-keyed map, and shows a Material dialog
 * titled and filled from that map, with a DialogShowListener attached before it is shown. Every
 * other kind copies the stored text to the clipboard after passing it through UrlDecoder.decode,
 * then shows a toast.
 */
package com.quavalix.ruanku;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.movie.activity.DialogShowListener;

import java.util.HashMap;

import codec.UrlDecoder;

public final class AppInfoClickListener implements View.OnClickListener {
  /**
   * Only the value 0 opens the dialog; any other value takes the clipboard branch.
   */
  public final int kind;
  public final ResultDispatcher holder;
  public final String text;

  public AppInfoClickListener(ResultDispatcher resultDispatcher, String text, int kind) {
    this.kind = kind;
    holder = resultDispatcher;
    this.text = text;
  }

  @Override
  public final void onClick(View view) {
    ParseResultCallback callback;
    switch (kind) {
      case 0:
        // Serializing the config value to JSON and parsing it back turns whatever object Gson
        // produced into a HashMap that can be read by string key.
        HashMap<?, ?> appInfoMap = GsonFactory.getSingletonGson().fromJson(new Gson().toJson(FirstActivity.config.get(ResultDispatcher.decodeHexXorThird("e2147b2b1d4810114d160575"))),
            new TypeToken<HashMap<String, Object>>() {}.getType());
        // The buttons are given null listeners, so pressing any of them only dismisses the dialog.
        AlertDialog dialog = new MaterialAlertDialogBuilder((callback = (ParseResultCallback) holder.owner).activity.context).setPositiveButton(ResultDispatcher.decodeHexXorThird("e032780131641c147b2b1d48"), null).setNegativeButton(ResultDispatcher.decodeHexXorThird("e01b722f076725347904147b2b1d48"), null).setNeutralButton(ResultDispatcher.decodeHexXorThird("e30961202576173265102063"), null).create();
        dialog.setTitle(String.valueOf(appInfoMap.get(ResultDispatcher.decodeHexXorThird("e3114d160575390e6f260372"))));
        dialog.setMessage(String.valueOf(appInfoMap.get(ResultDispatcher.decodeHexXorThird("e3114d1605753a2b4b28035f"))));
        dialog.setOnShowListener(new DialogShowListener(holder, dialog, text, 2));
        dialog.show();
        // The window attributes are read after show(). Width is divided by 10 before multiplying
        // by 9, so for example 1085 px gives 108 * 9 = 972 px.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = callback.activity.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(p);
        break;

      default:
        // A fixed prefix is joined to the text before decoding. Any exception from the clipboard
        // call or the decoding is printed, and then no toast appears.
        try {
          ((ClipboardManager) view.getContext().getSystemService(ResultDispatcher.decodeHexXorThird("65474d515a45465b5e"))).setPrimaryClip(ClipData.newPlainText(ResultDispatcher.decodeHexXorThird("65474d515a45465b5e"), UrlDecoder.decode(ResultDispatcher.decodeHexXorThird("6e54484c") + text)));
          Toast.makeText(((ParseResultCallback) holder.owner).activity.context, ResultDispatcher.decodeHexXorThird("e309612025761826503d275d"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
  }
}
