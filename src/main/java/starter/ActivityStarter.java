package starter;

import android.content.Context;

/** The context that ActivityLauncher starts screens from, with the caller's kind. */
public final class ActivityStarter {
    public final int kind;
    public final Context context;

    public ActivityStarter(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }
}
