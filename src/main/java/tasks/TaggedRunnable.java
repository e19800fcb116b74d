package tasks;

import events.Token;

/** Marks its token with its tag when it runs. */
public final class TaggedRunnable implements Runnable {
    public final Token token;
    public final int tag;

    public TaggedRunnable(Token token, int tag) {
        this.token = token;
        this.tag = tag;
    }

    @Override
    public void run() {
        token.tag = tag;
    }
}
