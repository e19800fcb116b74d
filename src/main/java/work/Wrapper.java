package work;

/** Data with its code, handed to a worker. */
public class Wrapper {
    private final int code;
    private final WorkData data;

    public Wrapper(int code, WorkData data) {
        this.code = code;
        this.data = data;
    }

    public WorkData getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
