/*
 * Receives the result of a parse request and, by mode, either hands pieces of the returned text to
 * background threads or hides the result panel and shows a toast. Mode 0 uses decodeXorHexForward
 * and ListenerCallback code 7; any other mode uses decodeXorHexAlt and code 8. Both handlers and
 * onFailure dismiss the shared StringCipher.loadingDialog first, so it must exist before any
 * callback arrives.
 */
package com.quavalix.ruanku;

import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.quavalix.ruanku.utils.ConfigSource;

import util.StringCipher;

/**
 * 短视频解析结果回调
 */
public final class ParseResultCallback extends ConfigSource {

  public final ShortVideoActivity activity;
  /**
   * 0 selects the primary handler; any other value selects the secondary one.
   */
  public final int mode;

  public ParseResultCallback(ShortVideoActivity activity, int mode) {
    super(1);
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onFailure(Exception e) {
    // Every mode only dismisses the shared StringCipher.loadingDialog on failure.
    switch (mode) {
      case 0:
      default:
        StringCipher.loadingDialog.dismiss();
        break;
    }
  }

  @Override
  public final void onSuccess(Object result) {
    switch (mode) {
      case 0:
        // The String cast happens before the handler's try block, so a non-String result throws
        // from onSuccess itself.
        handlePrimaryResult((String) result);
        break;
      default:
        handleSecondaryResult((String) result);
        break;
    }
  }

  private void handlePrimaryResult(String str) {
    StringCipher.loadingDialog.dismiss();
    try {
      // A null str also lands in the catch below, giving the same hidden panel and toast as a
      // result without the delimiter.
      if (str.contains(decodeXorHexForward("6334282c"))) {
        // The delimiter is passed to split as a regular expression; each piece gets its own new
        // thread running ListenerCallback with code 7, and the return leaves the panel visible.
        for (String part : StringCipher.substringBetween(str, decodeXorHexForward("6334282c"), "").split(decodeXorHexForward("6334282c"))) {
          new Thread(new ListenerCallback(7, this, part)).start();
        }
        return;
      }
      // Reached when the text lacks the delimiter: the panel is set INVISIBLE, keeping its layout
      // space, under an AutoTransition.
      TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
      activity.binding.linear.setVisibility(View.INVISIBLE);
      Toast.makeText(activity.context, decodeXorHexForward("e3672c6d50265d693d717439"), Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      e.printStackTrace();
      TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
      activity.binding.linear.setVisibility(View.INVISIBLE);
      Toast.makeText(activity.context, decodeXorHexForward("e3672c6d50265d693d717439"), Toast.LENGTH_SHORT).show();
    }
  }

  private void handleSecondaryResult(String str) {
    StringCipher.loadingDialog.dismiss();
    try {
      // Same flow as the primary handler, but with the alternate decoder and ListenerCallback code
      // 8.
      if (str.contains(decodeXorHexAlt("7b2f3337"))) {
        for (String part : StringCipher.substringBetween(str, decodeXorHexAlt("7b2f3337"), "").split(decodeXorHexAlt("7b2f3337"))) {
          new Thread(new ListenerCallback(8, this, part)).start();
        }
        return;
      }
      TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
      activity.binding.linear.setVisibility(View.INVISIBLE);
      Toast.makeText(activity.context, decodeXorHexAlt("fb7c37764b3d4672266a6f22"), Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      e.printStackTrace();
      TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
      activity.binding.linear.setVisibility(View.INVISIBLE);
      Toast.makeText(activity.context, decodeXorHexAlt("fb7c37764b3d4672266a6f22"), Toast.LENGTH_SHORT).show();
    }
  }

  // 十六进制串先转字节，再与前一字节及固定键逐字节异或还原
  public static String decodeXorHexForward(String xorHex) {
    try {
      // Each pair of lowercase hex digits becomes one byte, for example "4a" gives 4 << 4 | 10 =
      // 74; an odd trailing digit is ignored, and empty input fails at bytes[0] and returns an
      // empty string.
      int i = xorHex.length() / 2;
      char[] charArray = xorHex.toCharArray();
      byte[] bytes = new byte[i];
      for (int i2 = 0; i2 < i; i2++) {
        bytes[i2] = (byte) (("0123456789abcdef".indexOf(charArray[i2 * 2]) << 4) | "0123456789abcdef".indexOf(charArray[(i2 * 2) + 1]));
      }
      char key = 40;
      bytes[0] = (byte) (bytes[0] ^ 11);
      for (int i3 = 1; i3 < i; i3++) {
        // bytes[i3 - 1] was already decoded on the previous pass, so each byte is XORed with the
        // decoded byte before it and with the key.
        bytes[i3] = (byte) ((bytes[i3] ^ bytes[i3 - 1]) ^ key);
      }
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public static String decodeXorHexAlt(String xorHex) {
    try {
      int i = xorHex.length() / 2;
      char[] charArray = xorHex.toCharArray();
      byte[] bytes = new byte[i];
      for (int i2 = 0; i2 < i; i2++) {
        bytes[i2] = (byte) (("0123456789abcdef".indexOf(charArray[i2 * 2]) << 4) | "0123456789abcdef".indexOf(charArray[(i2 * 2) + 1]));
      }
      // Same scheme as decodeXorHexForward, differing only in the first-byte mask 19 and the chain
      // key 51.
      char key = 51;
      bytes[0] = (byte) (bytes[0] ^ 19);
      for (int i3 = 1; i3 < i; i3++) {
        bytes[i3] = (byte) ((bytes[i3] ^ bytes[i3 - 1]) ^ key);
      }
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
