// Stand-in for the host's online-state manager (status.OnlineStatusManager), which is not in this source: it answers the app's on-duty state.
package status;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

/**
 * Answers whether the driver is on duty, as the app's online-state service keeps it.
 */
public final class OnlineStatusManager {

    private static final OnlineStatusManager INSTANCE = new OnlineStatusManager();

    private OnlineStatusManager() {
    }

    public static OnlineStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        return OnlineStateBusinessServiceProvider.getOnlineState();
    }
}
