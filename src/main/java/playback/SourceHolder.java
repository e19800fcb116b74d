package playback;

import analytics.EventSource;

/** Holds an event source and its loader. */
public class SourceHolder {
    public EventSource source;
    public Loader loader;
}
