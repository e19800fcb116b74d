package media;

/** The snapshot delivered with a bundle. */
public class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
