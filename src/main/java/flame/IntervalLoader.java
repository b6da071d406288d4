/*
 * Holds a current interval in milliseconds that starts at a fixed default and can be reset to it.
 */
package flame;

/**
 * Keeps the interval a server reply gives (TaggedHolder.onResponse reads seconds into it) and
 * falls back to its default when the reply is missing or unusable.
 */
public class IntervalLoader {
    public final long defaultMillis;
    public long intervalMillis;
    public IntervalLoader(final long defaultMillis) {
        this.defaultMillis = defaultMillis;
        this.intervalMillis = defaultMillis;
    }
    /**
     * Stores the value as given, with no range check, so zero or negative values are kept.
     */
    public void applyInterval(final long millis) {
        this.intervalMillis = millis;
    }
    public void fallback() {
        this.intervalMillis = this.defaultMillis;
    }
}
