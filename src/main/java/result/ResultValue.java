package result;

/** A stored result: its value, or null with the mode of the failure. */
public final class ResultValue {
    public final Object value;
    public final int mode;

    public ResultValue(Object value, int mode) {
        this.value = value;
        this.mode = mode;
    }
}
