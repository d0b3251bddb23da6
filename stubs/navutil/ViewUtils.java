// Stand-in for the navigation SDK's utilities (navutil): the SDK is not served; dp, screen height and a fix's point.
package navutil;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dp(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static LatLng toLatLng(DIDILocation location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }
}
