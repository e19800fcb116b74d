/*
 * Packages a receiver call as a Runnable, so it can be the action that EventSource.schedule posts
 * to the main looper; running it passes item and mode to the receiver.
 */
package analytics;

import playback.ItemRef;
import render.Receiver;

/** Hands an item to a receiver with a mode. */
public final class PostAction implements Runnable {
    public final Token token;
    public final ItemRef item;
    public final Receiver receiver;
    public final int mode;

    public PostAction(Token token, ItemRef item, Receiver receiver, int mode) {
        this.token = token;
        this.item = item;
        this.receiver = receiver;
        this.mode = mode;
    }

    @Override
    public void run() {
        receiver.receive(item, mode);
    }
}
