package media;

/** Receives a bundle's code and data with a snapshot. */
public interface ResultListener {
    void deliver(int code, Object data, Result snapshot);
}
