/*
 * Handles a load-more JSON response for the HlxApp list. It parses the body and pulls out the
 * array under the key that decrypt returns. It appends those entries to the fragment's list and
 * tells the RecyclerView adapter which range was inserted. On failure the loading indicator is
 * finished as failed and HlxAppFragment.pageBack is called.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class HlxAppLoadMoreCallback extends ConfigSource {
  public final HlxAppFragment fragment;
  public final FragmentMusicTwoBinding binding;
  
  public HlxAppLoadMoreCallback(HlxAppFragment fragment, FragmentMusicTwoBinding binding) {
    super(1);
    this.fragment = fragment;
    this.binding = binding;
  }
  
  /**
   * Decodes a fixed hex string built from concatenated literals. It uses the same hex-pair and
   * chained XOR steps as the other callbacks, with keys 0x23 and 0x15.
   */
  public static String decrypt() {
    try {
      String xorString = "44131";
      xorString = xorString + "91d" + "1104" + "1516";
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
      byte s2 = 0x15;
      byte s3 = 0x23;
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
  
  @Override
  public final void onFailure(Exception e) {
    binding.getRoot().finishLoadMore(false);
    HlxAppFragment.pageBack(fragment);
  }
  
  @Override
  public final void onSuccess(Object result) {
      binding.getRoot().finishLoadMore(true);
      try {
        HashMap<String, Object> _map = new Gson().fromJson((String) result, new TypeToken<HashMap<String, Object>>() {}.getType());
        // Serialising the value back to JSON and parsing it with a typed TypeToken turns Gson's
        // generic nested objects into a list of HashMaps. A missing key yields null here.
        HlxAppFragment.setMorelistmap(fragment, new Gson().fromJson(new Gson().toJson(_map.get(decrypt())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
        HlxAppFragment.getListmap(fragment).addAll(HlxAppFragment.getMorelistmap(fragment));
        binding.rv.setItemViewCacheSize(HlxAppFragment.getListmap(fragment).size());
        // The inserted range starts at the old size. For example, with 20 items and a 10-item page
        // the list reaches 30, so items 20 to 29 are announced.
        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(HlxAppFragment.getListmap(fragment).size() - HlxAppFragment.getMorelistmap(fragment).size(),
                                                       HlxAppFragment.getMorelistmap(fragment).size());
      } catch (JsonSyntaxException | NullPointerException e) {
        e.printStackTrace();
        binding.getRoot().finishLoadMore(false);
      }
  }
}
