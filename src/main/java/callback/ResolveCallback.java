package callback;

/**
 * The screen that a hidden-page resolve reports to: kind tells which screen it is, and activity
 * is that screen (4: AppDetailsActivity, which the parsed page details go to).
 */
public final class ResolveCallback {
    public final int kind;
    public final Object activity;

    public ResolveCallback(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
