/*
 * Handles a click on one of the result actions: index 0 copies the decoded link to the clipboard
 * and shows a toast, while any other index queues an Aria download of it into a timestamped file
 * and shows a Snackbar with an action. The activity and context come from the dispatcher's owner
 * cast to ParseResultCallback, so the owner must be that type or the cast throws.
 */
package com.quavalix.ruanku;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.datepicker.KindClickListener;
import com.quavalix.ruanku.databinding.ActivityShortVideoBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

import codec.UrlDecoder;

public final class CopyDownloadListener implements View.OnClickListener {

  public final ResultDispatcher parseCallback;
  public final String url;
  /**
   * Fixed at construction; only 0 is special, and every other value takes the download branch.
   */
  public final int optionIndex;

  public CopyDownloadListener(ResultDispatcher parseCallback, String url, int index) {
    this.optionIndex = index;
    this.parseCallback = parseCallback;
    this.url = url;
  }

  @Override
  public final void onClick(View view) {
    switch (optionIndex) {
      case 0:
        String url2 = url;
        ResultDispatcher selectionDispatcher2 = parseCallback;
        // Unlike the download branch, the link here is only prefixed and decoded, without removing
        // the marker, and any failure is printed and swallowed, so no toast appears.
        try {
          ((ClipboardManager) view.getContext().getSystemService(ResultDispatcher.decodeHexXorFourth("027a706c67787b6663"))).setPrimaryClip(ClipData.newPlainText(ResultDispatcher.decodeHexXorFourth("027a706c67787b6663"), UrlDecoder.decode(ResultDispatcher.decodeHexXorFourth("09697571") + url2)));
          Toast.makeText(((ParseResultCallback) selectionDispatcher2.owner).activity.context, ResultDispatcher.decodeHexXorFourth("84345c1d184b251b6d001a60"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        ResultDispatcher selectionDispatcher = parseCallback;
        ShortVideoActivity activity = ((ParseResultCallback) selectionDispatcher.owner).activity;
        DownloadReceiver receiver = Aria.download(activity.context);
        String prefix = ResultDispatcher.decodeHexXorFourth("09697571");
        String marker = ResultDispatcher.decodeHexXorFourth("3d");
        // The marker is stripped from the raw url before the prefix is added and the whole string
        // is decoded; there is no try in this branch, so a decode or load failure propagates out
        // of onClick.
        HttpBuilderTarget builderTarget = receiver.load(UrlDecoder.decode(prefix + url.replace(marker, ""))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(ResultDispatcher.decodeHexXorFourth("893a541a3e46"));
        // The target path is the root download path, a separator, a string resource, a fixed
        // segment, the current time formatted by the decoded pattern, then a decoded suffix.
        StringBuilder sb = new StringBuilder();
        sb.append(StorageHelper.DownloadPath.getRootPath());
        sb.append(ResultDispatcher.decodeHexXorFourth("4e"));
        sb.append(activity.getString(2131755063));
        sb.append(ResultDispatcher.decodeHexXorFourth("4eb23a541a3e46cb0c4a78747f37"));
        sb.append(new SimpleDateFormat(ResultDispatcher.decodeHexXorFourth("2975103575352b75")).format(new Date()));
        sb.append(ResultDispatcher.decodeHexXorFourth("4f366831"));
        builderTarget.setFilePath(sb.toString()).create();
        // Duration 0 is Snackbar.LENGTH_LONG; the action listener gets code 20 and the same
        // dispatcher.
        Snackbar messageBar = Snackbar.make(((ActivityShortVideoBinding) activity.binding).getRoot(), ResultDispatcher.decodeHexXorFourth("8427702124792b1a5f30184d2129461620752d186a0a3c7c"), 0);
        messageBar.setAction(ResultDispatcher.decodeHexXorFourth("8419711d2e4b"),
            new KindClickListener(20, selectionDispatcher));
        messageBar.show();
        break;
    }
  }
}
