/*
 * Parcelable creator that rebuilds the side sheet's SavedState from a parcel; the form without a
 * class loader passes null, and newArray gives a typed array with null entries.
 */
package com.google.android.material.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;

public final class u16f1u16f1u16f1u16f1u191e_2 implements Parcelable.ClassLoaderCreator {
  @Override
  public Object createFromParcel(Parcel in) {
    return new SideSheetBehavior.SavedState(in, null);
  }

  @Override
  public Object[] newArray(int size) {
    return new SideSheetBehavior.SavedState[size];
  }

  @Override
  public Object createFromParcel(Parcel in, ClassLoader loader) {
    return new SideSheetBehavior.SavedState(in, loader);
  }
}
