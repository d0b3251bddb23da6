// Stand-in for the wallet's tracking SDK (tracking.SignEventTracker): not served; sends the sign page's events to the Omega stand-in.
package tracking;

import android.content.Context;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public final class SignEventTracker {

    private SignEventTracker() {
    }

    public static void track(Context context, String eventId, Map<String, ?> params) {
        OmegaSDK.trackEvent(eventId, params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params));
    }
}
