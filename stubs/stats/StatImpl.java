/* Stand-in for the analytics SDK (see StatConfig): the key the app gives it. */
package stats;

public final class StatImpl {
    public String appKey;
}
