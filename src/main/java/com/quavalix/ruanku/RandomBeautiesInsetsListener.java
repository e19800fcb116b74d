/*
 * Pads the view it is attached to so that its content clears the bottom system bar, asking for no
 * extra padding on any side.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import util.StringCipher;

public final class RandomBeautiesInsetsListener implements OnApplyWindowInsetsListener {
    public final RandomBeautiesActivity activity;

    public RandomBeautiesInsetsListener(RandomBeautiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public @NonNull WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Each side asks dpToPx for 0 dp, and only the bottom adds the system-bar inset in pixels;
        // a 48 px navigation bar gives a bottom of dpToPx(0) + 48.
        view.setPadding(
                StringCipher.dpToPx(activity.context, 0),
                StringCipher.dpToPx(activity.context, 0),
                StringCipher.dpToPx(activity.context, 0),
                StringCipher.dpToPx(activity.context, 0) + systemBars.bottom
        );
        // The insets are returned as CONSUMED, so child views do not get to apply them as well.
        return WindowInsetsCompat.CONSUMED;
    }
}
