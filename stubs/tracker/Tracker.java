// Stand-in for the upgrade SDK's tracker (tracker.Tracker): events go to the tracking SDK (Omega).
package tracker;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

public final class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, Map<String, Object> params) {
        OmegaSDK.trackEvent(eventId, params);
    }

    public void trackEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }
}
