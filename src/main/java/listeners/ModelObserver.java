package listeners;

/** An observer of a model value; ready ones publish it when their channel drains. */
public class ModelObserver {
    public boolean dirty;
    public boolean ready;
    public Object value;
    public Source source;

    /** Where an observer's current subscription comes from. */
    public interface Source {
        Subscription current();
    }
}
