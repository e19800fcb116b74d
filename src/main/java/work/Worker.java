package work;

/** Runs its job on a thread of its own once started. */
public class Worker {
    public final Slot slot = new Slot();
    public boolean done;
    private final Runnable job;

    public Worker(Runnable job) {
        this.job = job;
    }

    public void start() {
        new Thread(job).start();
    }
}
