// Stand-in for the maker's common util SDK (com.didi.sdk.util.DisplayUtil): not in the first commit; sizes from the display metrics.
package com.didi.sdk.util;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
