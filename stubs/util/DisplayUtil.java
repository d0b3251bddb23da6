// Stand-in for the navigation SDK's display helper (util.DisplayUtil): the SDK is not served; dp to px.
package util;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
