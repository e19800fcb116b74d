/*
 * Gives typed access to the fragment_image layout. Both inflate overloads inflate the layout and
 * pass its root to bind, which finds the image view and the card by id. bind either returns the
 * binding or throws an error naming the first id it could not find. stringDecrypt builds the
 * message prefix by turning character pairs into bytes and unmasking them with a chained XOR.
 */
package com.quavalix.ruanku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quavalix.ruanku.R;

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialCardView imageCard;

  private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull MaterialCardView imageCard) {
    this.rootView = rootView;
    this.image = image;
    this.imageCard = imageCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can use its layout parameters. The root is added
    // to it below only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block lets the code after it
    // name the exact child that was missing. The image is checked before the card.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_card;
      MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentImageBinding((ConstraintLayout) rootView, image, imageCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 50).concat(missingId));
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
        // Each pair of characters becomes one byte: the first character's index in key gives the
        // high four bits and the second character's index gives the low four.
        buffer[i]=(byte)((key.indexOf(REAL_HEAP[i*2])<<4)|(key.indexOf(REAL_HEAP[i*2+1])));
      }
      //二次解码
      byte last_element = (byte)(HEAP_SIZE^0x0F);
      buffer[0]=(byte)(buffer[0]^0x73);
      for (int i=1;i<START_SIZE;i++){
        // Each later byte is XORed with the already unmasked byte before it and with a mask
        // derived from HEAP_SIZE. bind passes 50, so the mask is 50 ^ 0x0F = 0x3D.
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
