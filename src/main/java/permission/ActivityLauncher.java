package permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import starter.ActivityStarter;

/** Starts a screen from a starter's context; a screen that no app handles is skipped. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void startActivity(ActivityStarter starter, Intent intent) {
        try {
            starter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** From an Activity the result comes back to it under requestCode. */
    public static void startActivityForResult(ActivityStarter starter, Intent intent, int requestCode) {
        if (!(starter.context instanceof Activity)) {
            startActivity(starter, intent);
            return;
        }
        try {
            ((Activity) starter.context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
