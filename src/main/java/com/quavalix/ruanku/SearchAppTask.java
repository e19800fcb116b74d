/*
 * Handles the response of an earlier page request and starts a search request. onSuccess cuts a
 * value out of the response body and builds a new HttpRequest. Its URL is taken from the
 * activity's current URL, and it carries fixed headers plus two parameters: the cut value and the
 * search box text. The reply goes to a SearchResultCallback that holds this task. onError closes
 * the shared loading dialog.
 */
package com.quavalix.ruanku;

import android.webkit.WebSettings;

import com.quavalix.ruanku.utils.ConfigSource;

import http.HttpRequest;
import network.DataHolder;
import util.StringCipher;

public final class SearchAppTask extends ConfigSource {
  public final SearchAppActivity activity;
  /**
   * The position passed to SearchResultCallback, which uses it for its item click handler.
   */
  public final int index;

  public SearchAppTask(SearchAppActivity activity, int position) {
    super(1);
    this.activity = activity;
    index = position;
  }

  // Decodes a hex string whose bytes are XOR-chained with a fixed key
  public static String decodeString(String hex) {
    try {
      // An odd trailing hex digit is dropped by this halving. Empty input gives a zero-length
      // array, so bytes[0] below throws, is caught, and "" is returned.
      int len = hex.length() / 2;
      char[] chars = hex.toCharArray();
      byte[] bytes = new byte[len];
      for (int i = 0; i < len; i++) {
        bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[2 * i]) << 4
                | "0123456789abcdef".indexOf(chars[2 * i + 1]));
      }
      byte key = (byte) 0x7E;
      byte prev = (byte) (bytes[0] ^ 0x1B);
      bytes[0] = prev;
      // Each byte is XORed with the previously decoded byte and the key. Decoding must therefore
      // run left to right, and one wrong byte corrupts all bytes after it.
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
    String body = (String) content;
    try {
      String extracted = StringCipher.substringBetween(body, decodeString("7d6d65736963787f302d5251616279227f2c"), decodeString("fe3f6b27226f"));
      HttpRequest request = DataHolder.newRequest();
      // The URL is a fixed prefix, plus the part of the activity's URL between two markers, plus a
      // fixed suffix.
      request.url = decodeString("73627e7a") + StringCipher.substringBetween(SearchAppActivity.getUrl(activity), decodeString("73627e7a"), decodeString("3533727c3c")) + decodeString("3533727c3c22687a6d6f75392223206666");
      request.addHeader(decodeString("4e5868692112587c7564"), WebSettings.getDefaultUserAgent(activity.context));
      request.addHeader(decodeString("49497d7d696969"), SearchAppActivity.getUrl(activity));
      request.addHeader(decodeString("5a5c7e786b7a271655737275737977"), decodeString("7c636d6722723a7f7d74736b6f37723c6e20722477796e"));
      request.addHeader(decodeString("58527f646f7564270753776b"), decodeString("7a6f7e627b747c6b63787f3f292b247e7e24357763613e26796077757372757f7f"));
      request.addParam(decodeString("68647077"), StringCipher.substringBetween(extracted,decodeString("3c2a647077376363"),decodeString("3c75")));
      request.addParam(decodeString("6c6d"), String.valueOf(activity.binding.searchText.getText()));
      // The loading dialog stays open until SearchResultCallback reports success or error.
      request.build().execute(new SearchResultCallback(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onError(Exception e) {
    StringCipher.loadingDialog.dismiss();
  }
}
