package color;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;

/** Colours of the theme for list items. */
public final class ColorResolver {
    private ColorResolver() {
    }

    /** The colour the theme gives attr, else the colour resource fallback. */
    public static int getColor(Context context, int attr, int fallback) {
        return MaterialColors.getColor(context, attr, ContextCompat.getColor(context, fallback));
    }
}
