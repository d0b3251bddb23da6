// Stand-in for the wallet's tracking SDK (tracking.StatisticsTracker, the unified metrics reporter): not served; sends each metric to the Omega stand-in.
package tracking;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsTracker {

    private static final StatisticsTracker INSTANCE = new StatisticsTracker();

    private StatisticsTracker() {
    }

    public static StatisticsTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, Map<String, Object> attrs) {
        OmegaSDK.trackEvent(eventId, attrs == null ? new HashMap<String, Object>() : attrs);
    }
}
