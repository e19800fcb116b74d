package androidx.constraintlayout.motion.widget;

import android.graphics.Bitmap;

import com.quavalix.ruanku.adapter.ShortVideoAdapter;
import com.quavalix.ruanku.adapter.VideoSniffAdapter;
import com.quavalix.ruanku.databinding.ItemShortVideoBinding;
import com.quavalix.ruanku.databinding.ItemVideoSniffBinding;

/**
 * Shows a video frame read in the background, on the main thread: kind 3 in a ShortVideoAdapter
 * row, every other kind in a VideoSniffAdapter row.
 */
public final class VideoFrameTask implements Runnable {
    public final int kind;
    public final Object binding;
    public final Bitmap bitmap;

    public VideoFrameTask(int kind, Object binding, Bitmap bitmap) {
        this.kind = kind;
        this.binding = binding;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ShortVideoAdapter.showBitmap((ItemShortVideoBinding) binding, bitmap);
                return;
            default:
                VideoSniffAdapter.callShowImage((ItemVideoSniffBinding) binding, bitmap);
        }
    }
}
