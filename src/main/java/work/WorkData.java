package work;

/** A piece of data that a worker caches. */
public class WorkData {
    public final Object value;

    public WorkData(Object value) {
        this.value = value;
    }
}
