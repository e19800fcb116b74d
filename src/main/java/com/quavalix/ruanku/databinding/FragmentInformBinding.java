/*
 * Wraps the fragment_inform layout, whose root is a CoordinatorLayout, and exposes its list and
 * refresh layout. The inflate overloads inflate the layout and then defer to bind. bind looks up
 * rv and then srl, and stops at the first one that is missing. On that failure it throws,
 * prefixing the resource name with the output of stringDecrypt, a nibble-pair decoder followed by
 * a chained XOR.
 */
package com.quavalix.ruanku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavalix.ruanku.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentInformBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentInformBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rv = rv;
    this.srl = srl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false here stops the inflater from attaching the root itself, so
    // the root is added at most once, by the branch below.
    View root = inflater.inflate(R.layout.fragment_inform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to whichever lookup failed; for example, if rv is found but srl is
    // not, the message names srl.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails here.
      return new FragmentInformBinding((CoordinatorLayout) rootView, rv, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 25).concat(missingId));
  }

  public static String stringDecrypt(String HEAP,int HEAP_SIZE){
    String key = "";
    byte[] buffer;
    try {
      // Two characters make one byte, so an odd trailing character is ignored; six characters give
      // a three-byte buffer.
      int START_SIZE=HEAP.length()/2;
      char[] REAL_HEAP=HEAP.toCharArray();
      buffer=new byte[START_SIZE];
      //建立过渡数组
      for (int i=0;i<START_SIZE;i++){
        buffer[i]=(byte)((key.indexOf(REAL_HEAP[i*2])<<4)|(key.indexOf(REAL_HEAP[i*2+1])));
      }
      //二次解码
      byte last_element = (byte)(HEAP_SIZE^0x2E);
      // The first byte uses a fixed constant. Later bytes are chained through their unmasked
      // predecessor plus a mask of 25 ^ 0x2E = 0x37 for the call in bind.
      buffer[0]=(byte)(buffer[0]^0x25);
      for (int i=1;i<START_SIZE;i++){
        buffer[i]=(byte)(buffer[i]^buffer[i-1]^last_element);
      }
      //建立字符串
      return new String(buffer, key);
    }
    catch (Exception e){
      // Any exception, such as an unsupported charset name in key, is printed, and the method then
      // returns an empty string.
      e.printStackTrace();
    }
    return "";
  }
}
