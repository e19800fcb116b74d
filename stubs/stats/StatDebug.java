/* Stand-in for the analytics SDK (see StatConfig): its debug switch. */
package stats;

public final class StatDebug {
    private static final StatDebug INSTANCE = new StatDebug();
    public static boolean enabled;

    public static StatDebug getInstance() {
        return INSTANCE;
    }
}
