/*
 * Recomputes the view pager's bottom margin whenever window insets arrive, keeping it above the
 * system bars plus a 60 dp strip.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import util.StringCipher;

public final class MainInsetsListener implements OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public MainInsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) this.activity.binding.viewpager.getLayoutParams();
        // Example: a 48 px bottom bar at density 2 gives 48 + 120 = 168 px of margin.
        layoutParams.bottomMargin = insets.bottom + StringCipher.dpToPx(this.activity.context, 60.0f);
        // The insets are returned unchanged, so they still reach other views.
        return windowInsets;
    }
}
