/* Stand-in for the analytics SDK (see StatConfig): starting marks the session started. */
package stats;

import android.content.Context;

public final class StatStarter {
    private static final StatStarter INSTANCE = new StatStarter();

    public static StatStarter getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        StatState.instance.started = true;
    }
}
