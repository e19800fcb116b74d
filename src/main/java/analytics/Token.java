package analytics;

/** Identifies what an EventSource schedules. */
public final class Token {
}
