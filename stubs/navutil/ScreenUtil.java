// Stand-in for the navigation SDK's utilities (navutil.*): the SDK is not served; px to dp.
package navutil;

import android.content.Context;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
