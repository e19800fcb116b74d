/*
 * Stand-in for the analytics SDK that the app starts (not served by any registry): it keeps the
 * settings the app reads and sets, and sends nothing.
 */
package stats;

public final class StatConfig {
    private static final StatConfig INSTANCE = new StatConfig();

    public boolean disabled;
    public final Object impl = new StatImpl();

    public static StatConfig getInstance() {
        return INSTANCE;
    }
}
