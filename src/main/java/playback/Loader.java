package playback;

import analytics.EventSource;

/** Loads for an event source and keeps its latest snapshot. */
public class Loader {
    public EventSource source;
    public Object snapshot;

    public Object getSnapshot() {
        return snapshot;
    }
}
