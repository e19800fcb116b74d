package util;

/** The event code that sessions post under. */
public final class Codes {
    public static final int CODE = 1;

    private Codes() {
    }
}
