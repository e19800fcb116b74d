/*
 * Sets a view's bottom padding to the system bars' bottom inset, keeping its left, top and right
 * padding. It returns the insets as received, so later listeners and child views still get them.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Keeps the splash's bottom bar clear of the navigation bar. */
public final class BottomInsetsListener implements OnApplyWindowInsetsListener {
    public final FirstActivity activity;

    public BottomInsetsListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Replaces the bottom padding rather than adding to it, so repeated inset passes don't
        // stack. Example: a 48 px bar gives 48 px every time.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.bottom);
        return windowInsets;
    }
}
