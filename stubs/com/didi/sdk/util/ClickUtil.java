// Stand-in for the maker's util SDK (com.didi.sdk.util.ClickUtil): not served; hands on to the app's fast-click filter.
package com.didi.sdk.util;

import com.didi.sdk.tools.utils.ClickUtils;

public final class ClickUtil {

    private ClickUtil() {
    }

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }
}
