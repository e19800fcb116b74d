package dispatch;

import playback.SourceHolder;

/** A playback session and the holder of its loader. */
public class Session {
    public SourceHolder holder;
}
