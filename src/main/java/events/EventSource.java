package events;

import java.util.ArrayList;
import java.util.List;

import listeners.Channel;

/** A source of coded events: tokens subscribe a runnable to an event code until removed. */
public class EventSource {
    public final Channel channel = new Channel();
    private final List<Object[]> subscriptions = new ArrayList<>();

    public Token createToken() {
        return new Token();
    }

    public void subscribeUntilRemoved(Token token, int code, Runnable runnable) {
        subscriptions.add(new Object[] {token, code, runnable});
    }

    public void remove(Token token) {
        subscriptions.removeIf(s -> s[0] == token);
    }

    /** Runs the runnables subscribed to this code. */
    public void emit(int code) {
        for (Object[] s : new ArrayList<>(subscriptions)) {
            if ((int) s[1] == code) {
                ((Runnable) s[2]).run();
            }
        }
    }
}
