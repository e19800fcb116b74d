package gate;

/** Fires its action once its count reaches 0; going below 0 fails it. */
public class CountdownGate {
    public final Object lock = new Object();
    public long count;
    public boolean done;
    public Throwable failure;
    private final Runnable action;

    public CountdownGate(long count, Runnable action) {
        this.count = count;
        this.action = action;
    }

    public void fire() {
        done = true;
        action.run();
    }

    public void fail(Throwable throwable) {
        done = true;
        failure = throwable;
    }
}
