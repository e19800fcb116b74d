/*
 * Runs the action picked in the parse-result dialog: every branch first dismisses the dialog, then
 * index 0 downloads the link with Aria, index 1 opens it through an Intent, and any other index
 * copies it to the clipboard. Each branch rebuilds the link the same way, by removing the marker
 * from url, adding the prefix and decoding the result. Each branch reaches the activity through
 * the dispatcher owner cast to ParseResultCallback.
 */
package com.quavalix.ruanku;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.datepicker.KindClickListener;
import com.quavalix.ruanku.databinding.ActivityShortVideoBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

import codec.UrlDecoder;

/**
 * 短视频解析结果 — AlertDialog 选项被点击，根据选项序号执行下载/浏览器打开/复制
 */
public final class DialogOptionListener implements View.OnClickListener {
  public final ResultDispatcher parseCallback;

  public final AlertDialog dialog;

  /**
   * Fixed at construction and selects the branch in onClick; values other than 0 and 1 fall to the
   * copy branch.
   */
  public final int optionIndex;

  public final String url;

  public DialogOptionListener(ResultDispatcher parseCallback, AlertDialog dialog, String url, int index) {
    this.optionIndex = index;
    this.parseCallback = parseCallback;
    this.dialog = dialog;
    this.url = url;
  }

  @Override
  public final void onClick(View view) {
    switch (optionIndex) {
      case 0: {
        ResultDispatcher dispatcher = parseCallback;
        dialog.dismiss();
        ParseResultCallback callback = (ParseResultCallback) dispatcher.owner;
        // Without the permission only MainActivity.getPermission is called and nothing is queued,
        // so the user has to pick the option again after granting.
        boolean granted = permission.PermissionHelper.hasPermission(callback.activity.context,
            ResultDispatcher.decodeHexXorThird("6747425e554e4502165d5f574c5248524e49082b4447474e4a52525544595f5447455b444f53555b4e4a"));
        ShortVideoActivity activity = callback.activity;
        if (!granted) {
          MainActivity.getPermission(activity.context);
        } else {
          DownloadReceiver receiver = Aria.download(activity.context);
          String prefix = ResultDispatcher.decodeHexXorThird("6e54484c");
          String marker = ResultDispatcher.decodeHexXorThird("5a");
          // Builds the file path in the same order as CopyDownloadListener: root path, separator,
          // string resource, fixed segment, formatted current time and suffix, after which
          // create() queues the task.
          receiver.load(UrlDecoder.decode(prefix + url.replace(marker, ""))).ignoreCheckPermissions().ignoreFilePathOccupy()
              .setExtendField(ResultDispatcher.decodeHexXorThird("ee076927037b"))
              .setFilePath(StorageHelper.DownloadPath.getRootPath()
                  + ResultDispatcher.decodeHexXorThird("29") + activity.getString(2131755063)
                  + ResultDispatcher.decodeHexXorThird("298f076927037bf631774549420a")
                  + new SimpleDateFormat(ResultDispatcher.decodeHexXorThird("4e482d0848081648")).format(new Date())
                  + ResultDispatcher.decodeHexXorThird("280b550c")).create();
          // Duration 0 is LENGTH_LONG; the action receives code 19, not the 20 used by
          // CopyDownloadListener.
          Snackbar messageBar = Snackbar.make(((ActivityShortVideoBinding) activity.binding).getRoot(),
              ResultDispatcher.decodeHexXorThird("e31a4d1c19441627620d25701c147b2b1d48102557370141"), 0);
          messageBar.setAction(ResultDispatcher.decodeHexXorThird("e3244c201376"),
              new KindClickListener(19, dispatcher));
          messageBar.show();
        }
        break;
      }
      case 1: {
        ResultDispatcher dispatcher = parseCallback;
        dialog.dismiss();
        String prefix = ResultDispatcher.decodeHexXorThird("6e54484c");
        String marker = ResultDispatcher.decodeHexXorThird("5a");
        // The decoded text goes to Uri.parse and becomes the Intent data under a decoded action
        // with no explicit component, so the system picks the target; startActivity throws if
        // nothing can handle it.
        Uri uri = Uri.parse(UrlDecoder.decode(prefix + url.replace(marker, "")));
        Intent intent = new Intent();
        intent.setAction(ResultDispatcher.decodeHexXorThird("6747425e554e45020f4f5259435212074a5f554e49083057445a"));
        intent.setData(uri);
        ((ParseResultCallback) dispatcher.owner).activity.startActivity(intent);
        break;
      }
      default: {
        dialog.dismiss();
        // Clipboard and toast use the owner activity's context rather than the clicked view's;
        // there is no try here, so failures propagate.
        ClipboardManager clipboard = (ClipboardManager) ((ParseResultCallback) parseCallback.owner).activity.context.getSystemService(ResultDispatcher.decodeHexXorThird("65474d515a45465b5e"));
        String label = ResultDispatcher.decodeHexXorThird("65474d515a45465b5e");
        String prefix = ResultDispatcher.decodeHexXorThird("6e54484c");
        String marker = ResultDispatcher.decodeHexXorThird("5a");
        ClipData clipData = ClipData.newPlainText(label, UrlDecoder.decode(prefix + url.replace(marker, "")));
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(((ParseResultCallback) parseCallback.owner).activity.context, ResultDispatcher.decodeHexXorThird("e309612025761826503d275d"), Toast.LENGTH_SHORT).show();
        break;
      }
    }
  }
}
