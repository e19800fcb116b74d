/*
 * Pads a view's bottom by the system bars' bottom inset and leaves the other three paddings
 * unchanged. It returns the insets as received, so later listeners and child views still get them.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quavalix.ruanku.base.BaseActivity;

/** Keeps a screen's bottom bar (its buttons) clear of the navigation bar. */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final BaseActivity<?> activity;

    public InsetsListener(BaseActivity<?> activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Each call sets the bottom padding to the current inset instead of adding to it. Example:
        // an inset of 0 gives 0, replacing any bottom padding the layout had set.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.bottom);
        return windowInsets;
    }
}
