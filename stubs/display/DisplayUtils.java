// Stand-in for the navigation SDK's display helper (display.*): the SDK is not served; reads the platform status bar height.
package display;

import android.content.Context;

import statusbar.StatusBarUtils;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
