package com.quavalix.ruanku.utils;

import java.util.ArrayList;

/**
 * Counts the answers to a batch of requests and keeps the entries they brought; when every request
 * has answered, hands the entries to the listener.
 */
public final class IdGenerator {
    public final int batchSize;
    /** Answers so far. */
    public int increment;
    /** Entries gathered so far. */
    public final ArrayList<Object> prefix = new ArrayList<>();
    /** Index of the request whose URL the entries' links are built from (the first). */
    public int currentId;
    public final Listener lastId;

    public IdGenerator(int batchSize, Listener listener) {
        this.batchSize = batchSize;
        this.lastId = listener;
    }

    /** Counts one answer that brought no entries (a failed request). */
    public synchronized void nextId() {
        increment++;
        if (increment == batchSize) {
            lastId.onBatchDone(prefix, currentId);
        }
    }

    public interface Listener {
        void onBatchDone(ArrayList entries, int index);
    }
}
