// Stand-in for the navigation SDK's status bar helper (statusbar.*): the SDK is not served; reads the platform status bar height.
package statusbar;

import android.content.Context;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
