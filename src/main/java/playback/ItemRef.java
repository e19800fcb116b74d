package playback;

/** Refers to one item of a playback source. */
public class ItemRef {
    public final Object item;

    public ItemRef(Object item) {
        this.item = item;
    }
}
