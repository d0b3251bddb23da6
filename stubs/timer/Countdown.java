// Stand-in for the maker's timer SDK (timer.Countdown): not in this source; counts down a fixed span from each start for its owner.
package timer;

import android.os.SystemClock;

/**
 * A countdown owned by one object: start() (re)starts it; it runs for {@link #DEFAULT_MILLIS}.
 */
public final class Countdown {

    public static final long DEFAULT_MILLIS = 3000L;

    private final Object owner;
    private final long spanMillis;
    private long startedAt = -1L;

    public Countdown(Object owner) {
        this(owner, DEFAULT_MILLIS);
    }

    public Countdown(Object owner, long spanMillis) {
        this.owner = owner;
        this.spanMillis = spanMillis;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void cancel() {
        startedAt = -1L;
    }

    public boolean isRunning() {
        return remainingMillis() > 0;
    }

    public long remainingMillis() {
        if (startedAt < 0) {
            return 0;
        }
        return Math.max(0, spanMillis - (SystemClock.elapsedRealtime() - startedAt));
    }

    public Object getOwner() {
        return owner;
    }
}
