/*
 * Pads the attached view by 15 dp on every side and adds the system bars' bottom inset to the
 * bottom padding, so content clears the navigation bar.
 */
package com.quavalix.ruanku;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import util.StringCipher;

public final class LanzouInsetsListener implements OnApplyWindowInsetsListener {
   public final LanzouFolderActivity activity;

   public LanzouInsetsListener(LanzouFolderActivity activity) {
      this.activity = activity;
   }

   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
      Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
      view.setPadding(StringCipher.dpToPx(this.activity.context, 15.0F), StringCipher.dpToPx(this.activity.context, 15.0F), StringCipher.dpToPx(this.activity.context, 15.0F), StringCipher.dpToPx(this.activity.context, 15.0F) + insets.bottom);
      // The insets are returned unconsumed, so child views still receive them.
      return windowInsets;
   }
}
