/* Stand-in for the analytics SDK (see StatConfig): the send mode; nothing is sent. */
package stats;

public final class StatSender {
    public static final StatSender instance = new StatSender();
    public int mode;
}
