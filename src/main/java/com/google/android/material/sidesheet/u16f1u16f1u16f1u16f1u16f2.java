/*
 * Contract for a back-handling sheet whose state can be read, set and observed.
 */
package com.google.android.material.sidesheet;

public interface u16f1u16f1u16f1u16f1u16f2 extends com.google.android.material.motion.MaterialBackHandler {
  void addCallback(SheetCallback callback);

  int getState();

  void setState(int state);
}
