package analytics;

import lists.ItemData;
import media.QueueEntry;
import playback.LoadCallback;
import playback.Loader;

/** What a load holds: the data, its first and selected entries, the task and its snapshot. */
public class LoadState {
    public Object data;
    public Object entry;
    public Object selected;
    public Object task;
    public Object callback;
    public Object snapshot;

    public static Object create(Loader loader, ItemData data, QueueEntry entry, LoadCallback callback) {
        return new Object[] {loader, data, entry, callback};
    }

    public void bind(Object snapshot) {
        this.snapshot = snapshot;
    }
}
