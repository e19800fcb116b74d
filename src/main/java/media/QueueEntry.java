package media;

/** One entry of a play queue. */
public class QueueEntry {
    public final Object item;

    public QueueEntry(Object item) {
        this.item = item;
    }
}
