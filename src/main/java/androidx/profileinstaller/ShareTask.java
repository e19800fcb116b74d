package androidx.profileinstaller;

import android.content.Context;
import android.content.Intent;

import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.fragment.ThreeFragment;

/**
 * The tools tab's share card (kind 2), run on its own thread: offers the config's share text to
 * other apps, as the share cards of the other tabs do.
 */
public final class ShareTask implements Runnable {
    public final Context context;
    public final int kind;

    public ShareTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(FirstActivity.config.get(ThreeFragment.stringDecrypt("", 17))))
                .setType("text/plain");
        context.startActivity(Intent.createChooser(send, null));
    }
}
