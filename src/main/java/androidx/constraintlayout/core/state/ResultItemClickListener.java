package androidx.constraintlayout.core.state;

import android.view.View;

import com.quavalix.ruanku.base.BaseActivityCallback;
import com.quavalix.ruanku.fragment.SniffImageFragment;
import com.quavalix.ruanku.fragment.SniffVideoFragment;

import java.util.HashMap;

/**
 * The app's own item click listener of several result lists (no ConstraintLayout class has this
 * name); kind names the list. Kind 18: wallpaper results (WallFragment) and app-search results
 * (VxatAppFragment); 19: sniffed images (SniffImageFragment); 20: sniffed videos
 * (SniffVideoFragment). A tap on a sniffed row goes to its fragment's item handler; kind 18 has
 * no receiver.
 */
public final class ResultItemClickListener implements BaseActivityCallback {
    public final int kind;

    public ResultItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        if (kind == 19) {
            SniffImageFragment.onImageItemClick(view, (HashMap) item, position);
        } else if (kind == 20) {
            SniffVideoFragment.onVideoItemClick(view, (HashMap) item, position);
        }
    }
}
