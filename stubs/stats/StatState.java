/* Stand-in for the analytics SDK (see StatConfig): whether a session has started. */
package stats;

public final class StatState {
    public static final StatState instance = new StatState();
    public boolean started;
}
