/*
 * Handles the result of a load-more request for the game list. On success it cuts the raw text
 * response into entries, builds one map per entry, appends the maps to the fragment's list and
 * posts a UI update. On failure it finishes loading as failed and calls GameFragment.pageBack.
 * Markers and map keys are held as hex text and turned into strings by decrypt at each use.
 */
package com.quavalix.ruanku.fragment;

import com.google.android.material.snackbar.Snackbar;
import com.quavalix.movie.adapter.DialogListAdapter;
import com.quavalix.ruanku.databinding.FragmentMovieBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;

import util.StringCipher;

public final class GameLoadMoreCallback extends ConfigSource {
  /**
   * Passed as the Snackbar duration, where 0 is the value of Snackbar.LENGTH_LONG.
   */
  public static final int DEFAULT_INDEX = 0;
  public final GameFragment      fragment;
  public final FragmentMovieBinding binding;
  
  /**
   * Reads the input as pairs of lowercase hex digits, so "4f" gives 4 << 4 | 15 = 0x4f. It XORs
   * the first byte with 0x65 and each later byte with the previous decoded byte and 0x29, then
   * reads the bytes as UTF-8. An odd last digit is ignored. An empty input makes buffer[0] throw,
   * so the catch returns an empty string.
   */
  public static String decrypt(String xorString) {
    try {
      int len = xorString.length() / 2;
      String chars = "0123456789abcdef";
      char[] data = xorString.toCharArray();
      byte[] buffer = new byte[len];
      //char类型在ascall码中对应一个整数值
      for (int i = 0; i < len; i++) {
        int sh = chars.indexOf(data[i * 2]);
        int sh2 = (sh << 4) | chars.indexOf(data[i * 2 + 1]);
        buffer[i] = (byte) sh2;
      }
      byte s2 = 0x29;
      byte s3 = 0x65;
      byte s1 = buffer[0];
      byte s4 = (byte) (s1 ^ s3);
      buffer[0] = s4;
      //依次decrypt后续字符的10进制数值
      for (int b = 1; b < len; b++) {
        byte s5 = buffer[b];
        byte s6 = (byte) (s4 ^ s5 ^ s2);
        buffer[b] = s6;
        s4 = s6;
      }
      return new String(buffer, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
  
  public GameLoadMoreCallback(GameFragment fragment, FragmentMovieBinding binding) {
    super(1);
    this.fragment = fragment;
    this.binding = binding;
  }
  
  @Override
  public final void onFailure(Exception e) {
    binding.getRoot().finishLoadMore(false);
    GameFragment.pageBack(fragment);
  }
  
  @Override
  public final void onSuccess(Object result) {
    // The indicator is finished as successful before parsing, so a parse failure below still shows
    // success and only the Snackbar reports it.
    binding.getRoot().finishLoadMore(true);
    try {
      // Cleared first so the more-list holds only this page's entries before they are appended to
      // the full list.
      GameFragment.getMorelistmap(fragment).clear();
      // One map per entry cut out of the response
      for (String count : StringCipher.substringBetween(StringCipher.substringBetween((String) result, decrypt("8346204f533c46772977472e"), decrypt("81751a46751140613d")), decrypt("597124367f6a26243b29673668252a68692060373a6a252a687c2277323d35"), decrypt("81751b47751140613d")).split(decrypt("597124367f6a26243b29673668252a68692060373a6a252a687c2277323d35"))) {
        HashMap<String, Object> _item = new HashMap<>();
        _item.put(decrypt("0c2d23"), StringCipher.substringBetween(count, decrypt("597c2d236e6a26243b296736622d236e602d2363763a21333f286f2b7a28387736"), decrypt("47")));
        _item.put(decrypt("102e37"), StringCipher.substringBetween(StringCipher.substringBetween(count, decrypt("597d753d6a26243b296736682b3a3f60672b382d342f286535"), decrypt("593a6e7523")), decrypt("0d333e2a7236"), decrypt("4735")).replace(decrypt("436e253462"), decrypt("43")));
        _item.put(decrypt("0b262521"), StringCipher.substringBetween(StringCipher.substringBetween(count, decrypt("597d753d6a26243b296736682b3a3f60672b382d342f286535"), decrypt("593a6e7523")), decrypt("4735"), decrypt("593a6776")));
        GameFragment.getMorelistmap(fragment).add(_item);
      }
      GameFragment.getListmap(fragment).addAll(GameFragment.getMorelistmap(fragment));
      // The view update is posted through the fragment's context so that it runs on the UI thread.
      fragment.context.runOnUiThread(new UiUpdateTask(5, this, binding));
    } catch (Exception e) {
      e.printStackTrace();
      Snackbar snackbar = Snackbar.make(binding.getRoot(), decrypt("8345127e620d4f7a19435f25527a3f6e683c707538"), DEFAULT_INDEX);
      snackbar.setAction(decrypt("826f2662621d"), new DialogListAdapter(5));
      snackbar.show();
    }
  }
  
}
