/*
 * Handles the result of one asynchronous request in one of three ways chosen by kind: kinds 0 and
 * 1 turn a JSON reply into a bottom-sheet music player for a MusicOneFragment or a
 * MusicTwoFragmentHolder, and any other kind cuts pieces out of a text reply to build and send a
 * follow-up POST for an AppList1Fragment. host and data hold the fragment and the per-kind
 * payload, an item map for kinds 0 and 1 or a FragmentAppListBinding otherwise, and are cast on
 * each use. Map keys and text markers are stored hex-encoded and decoded by the three static
 * helpers where they are used.
 */
package com.quavalix.ruanku.fragment;

import android.view.LayoutInflater;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.movie.activity.DialogShowListener;
import com.quavalix.music.activity.ButtonClickListener;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.DialogDismissDispatcher;
import com.quavalix.ruanku.PreparedDispatcher;
import com.quavalix.ruanku.databinding.DialogMusicPlayBinding;
import com.quavalix.ruanku.databinding.FragmentAppListBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import util.StringCipher;
import http.HttpRequest;
import network.DataHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class PlaybackLoader extends ConfigSource {
  /**
   * Selects the branch in onFailure and onSuccess, and SliderTouchListener and
   * LineWidthSheetCallback cast host by the same meaning, so kind and host type must agree.
   */
  public final int kind;
  public final Object data;
  public final Object host;

  public PlaybackLoader(int kind, Object host, Object data) {
    super(1);
    this.kind = kind;
    this.host = host;
    this.data = data;
  }

  /**
   * Reads the input as pairs of hex digits, XORs the first byte with 88 and each later byte with
   * the previous decoded byte XOR 24, then reads the bytes as UTF-8. If byte 0 decodes to 0x41,
   * byte 1 is XORed with 0x41 ^ 24 = 0x59. An odd trailing character is ignored, and an empty
   * input fails on bArr[0] and comes back as an empty string through the catch.
   */
  public static String decodeHexXorKey88(String str) {
    try {
      int length = str.length() / 2;
      char[] charArray = str.toCharArray();
      byte[] bArr = new byte[length];
      for (int i = 0; i < length; i++) {
        int i2 = i * 2;
        // indexOf only matches lowercase digits, so uppercase hex does not give the intended
        // nibble.
        bArr[i] = (byte) (("0123456789abcdef".indexOf(charArray[i2]) << 4) | "0123456789abcdef".indexOf(charArray[i2 + 1]));
      }
      bArr[0] = (byte) (bArr[0] ^ 88);
      for (int i3 = 1; i3 < length; i3++) {
        // bArr[i3 - 1] was already decoded by the previous pass, so bytes must be processed front
        // to back.
        bArr[i3] = (byte) (bArr[i3] ^ (bArr[i3 - 1] ^ 24));
      }
      return new String(bArr, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Same scheme as decodeHexXorKey88 but with 80 for the first byte and 65 as the chained mask, so
   * the same input decodes differently here.
   */
  public static String decodeHexXorKey65(String str) {
    try {
      int length = str.length() / 2;
      char[] charArray = str.toCharArray();
      byte[] bArr = new byte[length];
      for (int i = 0; i < length; i++) {
        int i2 = i * 2;
        bArr[i] = (byte) (("0123456789abcdef".indexOf(charArray[i2]) << 4) | "0123456789abcdef".indexOf(charArray[i2 + 1]));
      }
      bArr[0] = (byte) (bArr[0] ^ 80);
      for (int i3 = 1; i3 < length; i3++) {
        bArr[i3] = (byte) (bArr[i3] ^ (bArr[i3 - 1] ^ 65));
      }
      return new String(bArr, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Same scheme again with 'A' (65) for the first byte and '}' (125) as the chained mask.
   */
  public static String decodeHexXorKey125(String str) {
    try {
      int length = str.length() / 2;
      char[] charArray = str.toCharArray();
      byte[] bArr = new byte[length];
      for (int i = 0; i < length; i++) {
        int i2 = i * 2;
        bArr[i] = (byte) (("0123456789abcdef".indexOf(charArray[i2]) << 4) | "0123456789abcdef".indexOf(charArray[i2 + 1]));
      }
      bArr[0] = (byte) (bArr[0] ^ 'A');
      for (int i3 = 1; i3 < length; i3++) {
        bArr[i3] = (byte) (bArr[i3] ^ (bArr[i3 - 1] ^ '}'));
      }
      return new String(bArr, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  @Override
  public final void onFailure(Exception ex) {
    // Kinds 0 and 1 only close the shared loading dialog; the list kind posts a UI update onto the
    // activity thread and steps the page back.
    switch (this.kind) {
      case 0:
        StringCipher.loadingDialog.dismiss();
        return;
      case 1:
        StringCipher.loadingDialog.dismiss();
        return;
      default:
        ((AppList1Fragment) this.host).context.runOnUiThread(new UiUpdateRunnable((FragmentAppListBinding) this.data, 0));
        AppList1Fragment.pageBack((AppList1Fragment) this.host);
        return;
    }
  }

  @Override
  public final void onSuccess(Object obj) {
    String str = (String) obj;
    switch (this.kind) {
      case 0:
        HashMap hashMap = (HashMap) this.data;
        MusicOneFragment musicOneFragment = (MusicOneFragment) this.host;
        // The loading dialog is closed before parsing so it goes away even when the reply is bad
        // and the catch below only logs.
        StringCipher.loadingDialog.dismiss();
        try {
          HashMap hashMap2 = (HashMap) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
          }.getType());
          DialogMusicPlayBinding inflate = DialogMusicPlayBinding.inflate(LayoutInflater.from(musicOneFragment.context));
          BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(musicOneFragment.context, R.style.BottomSheetDialog);
          bottomSheetDialog.setContentView(inflate.getRoot());
          bottomSheetDialog.setOnShowListener(new DialogShowListener(this, bottomSheetDialog, inflate, 5));
          bottomSheetDialog.setOnDismissListener(new DialogDismissDispatcher(3, this));
          bottomSheetDialog.show();
          bottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomAnimation);
          StringCipher.setCorners(musicOneFragment.context, inflate.getRoot(), 24, 24, 0, 0);
          // Title and subtitle come from the item map passed as data, while the stream address
          // comes from the parsed reply map.
          inflate.title.setText(String.valueOf(hashMap.get(decodeHexXorKey88("2b04191131371410"))));
          inflate.subTitle.setText(String.valueOf(hashMap.get(decodeHexXorKey88("390b1e05021f"))));
          MusicOneFragment.setSeekBar(musicOneFragment, inflate.seekbar);
          try {
            // reset() returns the shared player to the idle state that setDataSource requires
            // after a previous track.
            MusicOneFragment.getMediaPlayer(musicOneFragment).reset();
            MusicOneFragment.getMediaPlayer(musicOneFragment).setDataSource(String.valueOf(hashMap2.get(decodeHexXorKey88("2d1f06"))));
            MusicOneFragment.getMediaPlayer(musicOneFragment).prepareAsync();
            // Prepare and completion listeners are replaced on each play so their callbacks reach
            // this loader and this sheet; completion dismisses the sheet.
            MusicOneFragment.getMediaPlayer(musicOneFragment).setOnPreparedListener(new PreparedDispatcher(3, this));
            MusicOneFragment.getMediaPlayer(musicOneFragment).setOnCompletionListener(new DialogCompletionListener(bottomSheetDialog, 0));
          } catch (IOException e) {
            e.printStackTrace();
            bottomSheetDialog.dismiss();
            StringCipher.showToast(musicOneFragment.context, e.toString());
          }
          inflate.button1.setOnClickListener(new ButtonClickListener(bottomSheetDialog, 6));
          return;
        } catch (JsonSyntaxException | NullPointerException e2) {
          e2.printStackTrace();
          return;
        }
      case 1:
        HashMap hashMap3 = (HashMap) this.data;
        MusicTwoFragmentHolder musicTwoFragmentHolder = (MusicTwoFragmentHolder) this.host;
        StringCipher.loadingDialog.dismiss();
        try {
          HashMap hashMap4 = (HashMap) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
          }.getType());
          MusicTwoFragment musicTwoFragment = musicTwoFragmentHolder.fragment;
          DialogMusicPlayBinding inflate2 = DialogMusicPlayBinding.inflate(LayoutInflater.from(musicTwoFragment.context));
          BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(musicTwoFragment.context, R.style.BottomSheetDialog);
          bottomSheetDialog2.setContentView(inflate2.getRoot());
          bottomSheetDialog2.setOnShowListener(new DialogShowListener(this, bottomSheetDialog2, inflate2, 6));
          bottomSheetDialog2.setOnDismissListener(new DialogDismissDispatcher(4, this));
          bottomSheetDialog2.show();
          bottomSheetDialog2.getWindow().setWindowAnimations(R.style.BottomAnimation);
          StringCipher.setCorners(musicTwoFragment.context, inflate2.getRoot(), 24, 24, 0, 0);
          inflate2.title.setText(String.valueOf(hashMap3.get(decodeHexXorKey65("3e4e4d49"))));
          // The value is re-serialized to JSON and read back as a list of strings, so ["a","b"]
          // shows as [a, b]; a missing or non-array value ends in the catch below.
          inflate2.subTitle.setText(Arrays.toString(((ArrayList) new Gson().fromJson(new Gson().toJson(hashMap3.get(decodeHexXorKey65("3152475c5b46"))), new TypeToken<ArrayList<String>>() {
          }.getType())).toArray(new String[0])));
          MusicTwoFragment.setSeekBar(musicTwoFragment, inflate2.seekbar);
          try {
            MusicTwoFragment.getMediaPlayer(musicTwoFragment).reset();
            MusicTwoFragment.getMediaPlayer(musicTwoFragment).setDataSource(String.valueOf(hashMap4.get(decodeHexXorKey65("3d59475b4b"))));
            MusicTwoFragment.getMediaPlayer(musicTwoFragment).prepareAsync();
            MusicTwoFragment.getMediaPlayer(musicTwoFragment).setOnPreparedListener(new PreparedDispatcher(4, this));
            MusicTwoFragment.getMediaPlayer(musicTwoFragment).setOnCompletionListener(new DialogCompletionListener(bottomSheetDialog2, 1));
          } catch (IOException e3) {
            e3.printStackTrace();
            bottomSheetDialog2.dismiss();
            StringCipher.showToast(musicTwoFragment.context, e3.toString());
          }
          inflate2.button1.setOnClickListener(new ButtonClickListener(bottomSheetDialog2, 7));
          return;
        } catch (JsonSyntaxException | NullPointerException e4) {
          e4.printStackTrace();
          return;
        }
      default:
        AppList1Fragment appList1Fragment = (AppList1Fragment) this.host;
        try {
          // requireContext throws when the fragment is detached, which lands in the catch and ends
          // load-more as failed instead of sending.
          appList1Fragment.requireContext();
          // Cuts a section out of the reply between two decoded markers; the URL tail is taken
          // from inside this section.
          String decryptHexXor = StringCipher.substringBetween(str, decodeHexXorKey125("276e66706a607b7c333b727874307c2f"), decodeHexXorKey125("a80e77050265"));
          HttpRequest builder = DataHolder.newRequest();
          String decodeHexXorKey125 = decodeHexXorKey125("29617d79");
          FragmentActivity fragmentActivity = appList1Fragment.context;
          // The same decoded value serves as both the leading piece and the start marker when
          // cutting from the currently selected item, and a decoded suffix follows.
          String str2 = decodeHexXorKey125 + StringCipher.substringBetween((String) AppList1Fragment.getItems(appList1Fragment).get(AppList1Fragment.getPosition(appList1Fragment)), decodeHexXorKey125("29617d79"), decodeHexXorKey125("6f30717f3f")) + decodeHexXorKey125("6f30717f");
          FragmentActivity fragmentActivity2 = appList1Fragment.context;
          builder.url = str2 + StringCipher.substringBetween(decryptHexXor, decodeHexXorKey125("347a633167677a"), decodeHexXorKey125("66"));
          // One header carries the WebView default user agent and the parameters carry values read
          // from the fragment; FetchCallback wrapping this loader handles the reply.
          builder.addHeader(decodeHexXorKey125("145b6b6a22115b7f7667"), WebSettings.getDefaultUserAgent(appList1Fragment.context));
          builder.addParam(decodeHexXorKey125("2d69"), AppList1Fragment.getDeviceId(appList1Fragment));
          builder.addParam(decodeHexXorKey125("277270"), AppList1Fragment.getVersion(appList1Fragment));
          builder.addParam(decodeHexXorKey125("346170"), AppList1Fragment.getChannel(appList1Fragment));
          builder.addParam(decodeHexXorKey125("316a"), AppList1Fragment.getLanguage(appList1Fragment));
          builder.addParam(decodeHexXorKey125("336a68"), AppList1Fragment.getTimezone(appList1Fragment));
          builder.addParam(decodeHexXorKey125("35"), AppList1Fragment.getScreen(appList1Fragment));
          builder.addParam(decodeHexXorKey125("2a"), AppList1Fragment.getToken(appList1Fragment));
          builder.addParam(decodeHexXorKey125("3478"), AppList1Fragment.getSign(appList1Fragment));
          builder.post().enqueue(new FetchCallback(this));
          return;
        } catch (Exception e5) {
          // Any exception while building or sending the request stops the load-more indicator with
          // success false.
          e5.printStackTrace();
          ((FragmentAppListBinding) this.data).srl.finishLoadMore(false);
          return;
        }
    }
  }
}
