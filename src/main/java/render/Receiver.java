package render;

import playback.ItemRef;

/** Receives an item with a mode. */
public interface Receiver {
    void receive(ItemRef item, int mode);
}
