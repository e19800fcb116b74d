/* Stand-in for the analytics SDK (see StatConfig): set once a key is configured. */
package stats;

public final class StatFlags {
    public static boolean configured;
}
