/*
 * Handles two taps on the FirstActivity screen, chosen by kind. Kind 0 starts a view intent for
 * the link held in FirstActivity.config. Any other kind cancels the timer from
 * FirstActivity.getTimer and starts MainActivity.
 */
package com.quavalix.ruanku;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The splash's taps: kind 0 the splash image opens its link, kind 1 skips to the main screen. */
public final class ItemClickListener implements View.OnClickListener {
    public final ResultCallback owner;
    public final int kind;

    public ItemClickListener(ResultCallback owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // owner.target must be a FirstActivity, or this cast throws ClassCastException.
        FirstActivity activity = (FirstActivity) owner.target;
        if (kind == 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.valueOf(FirstActivity.config.get(FirstActivity.stringDecrypt("", 56))))));
            return;
        }
        // The timer is cancelled before MainActivity starts, so its scheduled tasks stop here.
        FirstActivity.getTimer(activity).cancel();
        activity.startActivity(new Intent(activity.context, MainActivity.class));
    }
}
