/*
 * Handles a first-page refresh JSON response for the HlxApp list. It parses the body and replaces
 * the fragment's list with the array found under the key that decrypt returns. It then builds a
 * new HlxAppAdapter over that list, with an animated layout change. A request failure only
 * finishes the refresh as failed. A parse error is printed and leaves the existing adapter in
 * place.
 */
package com.quavalix.ruanku.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.HlxAppAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

public final class HlxAppRefreshCallback extends ConfigSource {
  public final HlxAppFragment fragment;
  public final FragmentMusicTwoBinding binding;
  
  /**
   * Decodes a fixed hex string assembled from literals. It uses the same hex-pair and chained XOR
   * steps as the other callbacks, with keys 0x01 and 0x1b.
   */
  public static String decrypt() {
    try {
      String xorString = "661d171";
      xorString = xorString + "3" + "1f0a1b18";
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
      byte s2 = 0x1b;
      byte s3 = 0x1;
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
  
  public HlxAppRefreshCallback(HlxAppFragment fragment, FragmentMusicTwoBinding binding) {
    super(1);
    this.fragment = fragment;
    this.binding = binding;
  }
  
  @Override
  public final void onFailure(Exception e) {
    binding.getRoot().finishRefresh(false);
  }
  
  @Override
  public final void onSuccess(Object result) {
    binding.getRoot().finishRefresh(true);
    try {
      HashMap<String, Object> _map = new Gson().fromJson((String) result, new TypeToken<HashMap<String, Object>>() {}.getType());
      HlxAppFragment.setListmap(fragment, new Gson().fromJson(new Gson().toJson(_map.get(decrypt())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
      // The transition is begun before setAdapter so that the change of RecyclerView contents is
      // animated.
      TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
      BaseAdapter<HashMap<String, Object>> Adapter = new HlxAppAdapter(HlxAppFragment.getListmap(fragment));
      // A click only stores the item's position in the clicked view's tag.
      Adapter.setOnItemClickListener((v, item, position) -> v.setTag(position));
      binding.rv.setAdapter(Adapter);
    } catch (JsonSyntaxException | NullPointerException e) {
      e.printStackTrace();
    }
  }
}
