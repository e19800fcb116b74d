/*
 * Drives dragging of a side sheet for a ViewDragHelper: it decides which view may be grabbed,
 * keeps it on a horizontal track between delegate-given bounds, moves a coplanar sibling with it
 * and, on release, settles it into a computed state. The view reference, sheet delegate, slide
 * dispatch, target-state calculation and settling are reached through reflection on the behavior's
 * private members.
 */
package com.google.android.material.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class u16f1u16f1u16f1u16f1u191d_2 extends ViewDragHelper.Callback {
  public final SideSheetBehavior sideSheetBehavior;

  public u16f1u16f1u16f1u16f1u191d_2(SideSheetBehavior sideSheetBehavior) {
    this.sideSheetBehavior = sideSheetBehavior;
  }

  @Override
  public boolean tryCaptureView(View child, int pointerId) {
    // Refuses a new capture while the sheet is already being dragged.
    if (sideSheetBehavior.getState() == SideSheetBehavior.STATE_DRAGGING) {
      return false;
    }
    WeakReference<?> viewRef = (WeakReference<?>) member("viewRef", null);
    // Only the view in the behavior's weak reference is captured; a null or cleared reference
    // refuses every view.
    return viewRef != null && viewRef.get() == child;
  }

  @Override
  public void onViewPositionChanged(
      View changedView, int left, int top, int dx, int dy) {
    View contentView = sideSheetBehavior.getCoplanarSiblingView();
    if (contentView != null) {
      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();

      if (layoutParams != null) {
        ((SheetDelegate) member("sheetDelegate", null)).updateCoplanarSiblingLayoutParams(
            layoutParams, changedView.getLeft(), changedView.getRight());
        // Setting the params again after the delegate edits them applies the new margins.
        contentView.setLayoutParams(layoutParams);
      }
    }
    // Slide listeners get the new left edge after the sibling's params are updated.
    member("dispatchOnSlide", new Class<?>[] {View.class, int.class}, changedView, left);
  }

  @Override
  public void onViewDragStateChanged(int state) {
    // Only the start of a drag is forwarded, and only for a draggable sheet; other drag states are
    // ignored here.
    if (state == ViewDragHelper.STATE_DRAGGING && sideSheetBehavior.isDraggable()) {
      sideSheetBehavior.setStateInternal(SideSheetBehavior.STATE_DRAGGING);
    }
  }

  @Override
  public void onViewReleased(View releasedChild, float xVelocity, float yVelocity) {
    // Release velocities pick the target state, then settling starts toward it, without animation
    // when the behavior asks for that.
    int targetState =
        (int) member("calculateTargetStateOnViewReleased", new Class<?>[] {View.class, float.class, float.class}, releasedChild, xVelocity, yVelocity);
    member("startSettling", new Class<?>[] {View.class, int.class, boolean.class},
        releasedChild, targetState, sideSheetBehavior.shouldSkipSmoothAnimation());
  }

  @Override
  public int clampViewPositionHorizontal(View child, int left, int dx) {
    SheetDelegate sheetDelegate = (SheetDelegate) member("sheetDelegate", null);
    // With bounds 100 and 400, a proposed left of 450 becomes 400 and 50 becomes 100.
    return MathUtils.clamp(
        left,
        sheetDelegate.getMinViewPositionHorizontal(),
        sheetDelegate.getMaxViewPositionHorizontal());
  }

  @Override
  public int clampViewPositionVertical(View child, int top, int dy) {
    // Returning the current top blocks all vertical movement.
    return child.getTop();
  }

  @Override
  public int getViewHorizontalDragRange(View child) {
    // A 300-pixel child with a 16-pixel inner margin gives a range of 316.
    return sideSheetBehavior.getChildWidth() + sideSheetBehavior.getInnerMargin();
  }

  // SideSheetBehavior keeps these members private: a field when types is null, else a method.
  private Object member(String name, Class<?>[] types, Object... args) {
    try {
      if (types == null) {
        Field field = SideSheetBehavior.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(sideSheetBehavior);
      }
      Method method = SideSheetBehavior.class.getDeclaredMethod(name, types);
      method.setAccessible(true);
      return method.invoke(sideSheetBehavior, args);
    } catch (ReflectiveOperationException e) {
      // Any lookup or call failure, such as a renamed member, surfaces as an unchecked exception.
      throw new IllegalStateException(e);
    }
  }
}
