package ticker;

/** Counts ticks and runs its action on each. */
public class TickerWorker {
    public int ticks;
    private final Runnable action;

    public TickerWorker(Runnable action) {
        this.action = action;
    }

    public void tick() {
        ticks++;
        action.run();
    }
}
