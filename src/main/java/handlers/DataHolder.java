package handlers;

/** What a background task needs to report back: the fragment it works for and that fragment's activity. */
public final class DataHolder {
    public final int kind;
    public final Object fragment;
    public final Object activity;

    public DataHolder(int kind, Object fragment, Object activity) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
    }
}
