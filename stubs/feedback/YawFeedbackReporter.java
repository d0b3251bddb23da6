// Stand-in for the navigation SDK's yaw feedback (feedback.*): the SDK is not served; reports the driver's answer through Omega.
package feedback;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class YawFeedbackReporter {

    public YawFeedbackReporter(Context context) {
    }

    /** answer: 1 the yaw reason was right, 2 it was not. */
    public void report(Context context, String orderId, int answer, String yawId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("answer", answer);
        attrs.put("yaw_id", yawId);
        Omega.trackEvent("map_nav_yaw_feedback", attrs);
    }
}
