package media;

/** A coded piece of data to deliver. */
public class Bundle {
    public final int code;
    public final Object data;

    public Bundle(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
