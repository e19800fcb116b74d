package androidx.constraintlayout.core.state;

import android.view.View;

import com.quavalix.ruanku.base.BaseActivityCallback;

/**
 * The app's own item click listener of several result lists (no ConstraintLayout class has this
 * name); kind names the list. Kind 18: wallpaper results (WallFragment) and app-search results
 * (VxatAppFragment); 19: sniffed images (SniffImageFragment); 20: sniffed videos
 * (SniffVideoFragment). None of these lists acts on a tap, as the fragments' own empty item
 * handlers say.
 */
public final class u16f1u16f1u16f1u16f1u16f2 implements BaseActivityCallback {
    public final int kind;

    public u16f1u16f1u16f1u16f1u16f2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
    }
}
