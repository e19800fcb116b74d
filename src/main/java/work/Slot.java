package work;

/** Where a worker keeps its cache. */
public class Slot {
    public final Cache cache = new Cache();
}
