package com.google.android.material.sidesheet;

/**
 * Sheet contract: register callbacks, and read or set the integer state.
 */
public interface u16f1u16f1u16f1u16f1u16f2 extends u16f1u16f1u16f1u191du16f7.u16f1u16f1u16f1u16f1u16f2 {
  void addCallback(u16f1u16f1u16f1u16f1u16f3_2 callback);

  int getState();

  void setState(int state);
}
