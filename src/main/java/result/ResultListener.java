package result;

/** Receives a ResultHolder's result, or the mode of its failure. */
public interface ResultListener {
    void onResult(Object value);

    void onError(int mode);
}
