package com.didichuxing.security.safecollector;

import android.content.Context;

/** The app's package as the map vendor choice reads it, and the device model the poi switches read. */
public final class hundredtwentytwokrzqqhoo {

    private hundredtwentytwokrzqqhoo() {
    }

    public static String hundredtwentytwodhwtckfv(Context context) {
        return AppInfoUtil.getAppId(context);
    }

    public static String hundredtwentytwoymgclwavi() {
        return SystemUtils.getModel();
    }
}
