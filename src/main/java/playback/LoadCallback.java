package playback;

/** Told when a load finishes. */
public interface LoadCallback {
    void onLoaded(Object snapshot);
}
