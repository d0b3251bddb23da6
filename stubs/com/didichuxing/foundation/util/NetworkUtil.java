// Stand-in for the maker's foundation util SDK (com.didichuxing.foundation.util): not served anywhere; the active network's type.
package com.didichuxing.foundation.util;

import android.content.Context;

import com.didi.sdk.util.DeviceUtils;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** "WIFI", "MOBILE"... of the active network, "NONE" without one. */
    public static String getNetworkType(Context context) {
        return DeviceUtils.getNetworkType(context);
    }
}
