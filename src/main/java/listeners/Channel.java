package listeners;

import java.util.ArrayList;
import java.util.List;

/** Observers waiting for their values to be published, and the dispatcher that publishes them. */
public class Channel {
    public final List<ModelObserver> observers = new ArrayList<>();
    public Dispatcher dispatcher;
    public boolean drained;

    /** Publishes a value under a subscription. */
    public interface Dispatcher {
        void publish(Object value, Subscription subscription);
    }
}
