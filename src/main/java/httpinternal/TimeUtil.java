package httpinternal;

import java.util.concurrent.TimeUnit;

public final class TimeUtil {
    private TimeUtil() {
    }

    /** A duration in milliseconds, as OkHttp's builders check it: not negative, in int range, not rounded to 0. */
    public static int checkDuration(long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException("duration < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("duration too large");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException("duration too small");
        }
        return (int) millis;
    }
}
