/*
 * Lays the app-details screen out around the system bars: the root view gets fixed side and top
 * padding plus bottom padding raised by the bar inset, and the download view's bottom margin grows
 * by the same inset.
 */
package com.quavalix.ruanku;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import util.StringCipher;

public final class AppDetailsInsetsListener implements OnApplyWindowInsetsListener {
    public final AppDetailsActivity activity;

    public AppDetailsInsetsListener(AppDetailsActivity appDetailsActivity) {
        this.activity = appDetailsActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        // If dpToPx(98) returned 196 and insets.bottom were 48, the bottom padding would be 244.
        view.setPadding(StringCipher.dpToPx(this.activity.context, 10.0f), StringCipher.dpToPx(this.activity.context, 10.0f), StringCipher.dpToPx(this.activity.context, 10.0f), StringCipher.dpToPx(this.activity.context, 98.0f) + insets.bottom);
        // The cast requires download's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.binding.download.getLayoutParams();
        layoutParams.bottomMargin = insets.bottom + StringCipher.dpToPx(this.activity.context, 20.0f);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }
}
