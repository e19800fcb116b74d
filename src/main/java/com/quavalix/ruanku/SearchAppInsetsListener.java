/*
 * Pads the view by 15 dp on every side and adds the bottom system-bar inset to the bottom padding.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import util.StringCipher;

public final class SearchAppInsetsListener implements OnApplyWindowInsetsListener {
    public final SearchAppActivity activity;

    public SearchAppInsetsListener(SearchAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public @NonNull WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // With a 48 px bottom inset, the padding is dpToPx(15) on the left, top and right, and
        // dpToPx(15) + 48 at the bottom.
        view.setPadding(
                StringCipher.dpToPx(activity.context, 15),
                StringCipher.dpToPx(activity.context, 15),
                StringCipher.dpToPx(activity.context, 15),
                StringCipher.dpToPx(activity.context, 15) + systemBars.bottom
        );
        // The insets are returned unconsumed, so they carry on to child views.
        return insets;
    }
}
