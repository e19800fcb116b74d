/* Stand-in for the analytics SDK (see StatConfig): set once the SDK is set up in a process. */
package stats;

public final class StatInit {
    public static boolean initialized;
}
