// Stand-in for the host's online-state manager (status.OnlineStatusManager), which is not in this source: it keeps whether the driver is on duty.
package status;

/**
 * Holds the driver's on-duty state as the app sets it; off duty until set.
 */
public final class OnlineStatusManager {

    private static final OnlineStatusManager INSTANCE = new OnlineStatusManager();

    private volatile boolean online;

    private OnlineStatusManager() {
    }

    public static OnlineStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnlineState(boolean online) {
        this.online = online;
    }
}
