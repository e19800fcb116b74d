package listeners;

/** The state a value is published under. */
public final class Subscription {
    public final Object state;

    public Subscription(Object state) {
        this.state = state;
    }
}
