/* Stand-in for the analytics SDK (see StatConfig): the session's key. */
package stats;

public final class StatSession {
    public static final StatSession instance = new StatSession();
    public String appKey;
}
