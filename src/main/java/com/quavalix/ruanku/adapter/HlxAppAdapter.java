/*
 * Binds each row of a list of string-keyed maps into an image-item layout, loading a picture
 * through Glide and filling a name and a content text. The base adapter asks getItemViewType, then
 * onCreateView for the binding class, then onBindView with its shared context field. Every map key
 * and fixed text comes from this class's static stringDecrypt at bind time.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.AppHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HlxAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HlxAppAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemData) {
        // Each row reports its index as its type, but onCreateView ignores viewType, so every row
        // still gets the same layout.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(final ViewBinding viewBinding, final HashMap<String, Object> itemData, final int position, final int viewType, final ArrayList<HashMap<String, Object>> data) {
        // The image request centre-crops, asks for the source's original size (Integer.MIN_VALUE
        // is Glide's SIZE_ORIGINAL marker) at immediate priority, and is wrapped by
        // AppHelpers.crossFade, whose result receives into().
        ItemImageVxatBinding _viewBinding = (ItemImageVxatBinding) viewBinding;

        /**
         * 列表子项绑定数据
         */

        AppHelpers.crossFade(Glide.with(context).load(String.valueOf(itemData.get(stringDecrypt("",1)))).centerCrop().
            override(Integer.MIN_VALUE, Integer.MIN_VALUE).
            priority(Priority.IMMEDIATE)).into(_viewBinding.image);


        // String.valueOf turns a missing key into the text "null" rather than throwing; the
        // content line joins two map values, each followed by a fixed suffix.
        _viewBinding.name.setText(String.valueOf(itemData.get(stringDecrypt("",1))));
        _viewBinding.content.setText(
        String.valueOf(itemData.get(stringDecrypt("",1)))
        + stringDecrypt("",1)
        + String.valueOf(itemData.get(stringDecrypt("",1)))
        + stringDecrypt("",1));
    }

    // Decodes a hex-encoded, XOR-chained string
    public static String stringDecrypt(String input, int key) {
      try {
          // Two input characters make one byte; an odd trailing character is dropped by the
          // integer division.
          int len = input.length() / 2;
          char[] inputArray = input.toCharArray();
          byte[] outputArray = new byte[len];
          for (int i = 0; i < len; i++) {
              outputArray[i] = (byte)
                      ((("").indexOf(inputArray[2 * i]) << 4) | ("").indexOf(inputArray[2 * i + 1]));
          }

          // With key 1 the mask becomes 0x66, so if byte 0 decodes to 0x10 and input byte 1 is
          // 0x05, output byte 1 is 0x10 ^ 0x05 ^ 0x66 = 0x73.
          key ^= 0x67;
          int seg = key;
          byte old = (byte) (0x3f ^ outputArray[0]);
          outputArray[0] = old;
          for (int i = 1; i < len; i++) {
              old ^= outputArray[i] ^ seg;
              outputArray[i] = old;
          }
          // Any failure, such as input under two characters or an unknown charset name, is printed
          // and yields an empty string.
          return new String(outputArray, "" );
      } catch (Exception e) {
          e.printStackTrace();
          return "";
      }
    }
}
