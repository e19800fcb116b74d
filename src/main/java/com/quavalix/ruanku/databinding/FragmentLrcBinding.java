/*
 * Binds the fragment_lrc layout, exposing its lyric view as a typed field. Both inflate paths
 * inflate the layout and then call bind. bind has only one child to check, so it either returns
 * the binding or throws an error naming lrcview. The message prefix comes from stringDecrypt,
 * which rebuilds bytes from character pairs and removes a chained XOR mask.
 */
package com.quavalix.ruanku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavalix.ruanku.R;

import me.wcy.lrcview.LrcView;

public final class FragmentLrcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LrcView lrcview;

  private FragmentLrcBinding(@NonNull ConstraintLayout rootView, @NonNull LrcView lrcview) {
    this.rootView = rootView;
    this.lrcview = lrcview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLrcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only layout parameters at this point; the root is added to it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lrc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLrcBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break only when the lookup returns null, and then id still
    // holds the id to report.
    missingId: {
      id = R.id.lrcview;
      LrcView lrcview = ViewBindings.findChildViewById(rootView, id);
      if (lrcview == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws.
      return new FragmentLrcBinding((ConstraintLayout) rootView, lrcview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 44).concat(missingId));
  }

  public static String stringDecrypt(String HEAP,int HEAP_SIZE){
    String key = "";
    byte[] buffer;
    try {
      int START_SIZE=HEAP.length()/2;
      char[] REAL_HEAP=HEAP.toCharArray();
      buffer=new byte[START_SIZE];
      //建立过渡数组
      for (int i=0;i<START_SIZE;i++){
        // The high four bits come from the first character's index in key and the low four bits
        // from the second character's index.
        buffer[i]=(byte)((key.indexOf(REAL_HEAP[i*2])<<4)|(key.indexOf(REAL_HEAP[i*2+1])));
      }
      //二次解码
      byte last_element = (byte)(HEAP_SIZE^0x7E);
      buffer[0]=(byte)(buffer[0]^0x10);
      for (int i=1;i<START_SIZE;i++){
        // Chained unmasking: each byte is XORed with the previous, already unmasked byte and with
        // the mask, which is 44 ^ 0x7E = 0x52 for the call in bind.
        buffer[i]=(byte)(buffer[i]^buffer[i-1]^last_element);
      }
      //建立字符串
      return new String(buffer, key);
    }
    catch (Exception e){
      e.printStackTrace();
    }
    return "";
  }
}
