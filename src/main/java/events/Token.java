package events;

/** Identifies one subscription of an EventSource; tag is the last tag it was marked with. */
public final class Token {
    public int tag;
}
