package tasks;

/** Something that can load its content again. */
public interface Refresher {
    void refresh();
}
