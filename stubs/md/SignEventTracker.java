// Stand-in for the sign SDK's event tracker (obfuscated package md): not in the first commit; reports as Omega events.
package md;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Tracking of the sign flow. */
public final class SignEventTracker {

    private SignEventTracker() {
    }

    public static void trackEvent(Context context, String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params == null ? new HashMap<>() : new HashMap<>(params));
    }

    public static void trackSignError(int channelId, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("err_msg", errMsg == null ? "" : errMsg);
        Omega.trackEvent("kf_sign_error", params);
    }
}
