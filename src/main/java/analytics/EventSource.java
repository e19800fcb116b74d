package analytics;

import android.os.Handler;
import android.os.Looper;

import playback.Loader;

/** Loads into its state and schedules coded actions on the main thread. */
public class EventSource {
    public Loader loader;
    public LoadState state = new LoadState();
    private final Token token = new Token();
    public int lastCode;

    public Token getToken() {
        return token;
    }

    public void schedule(Token token, int code, Runnable action) {
        lastCode = code;
        new Handler(Looper.getMainLooper()).post(action);
    }
}
