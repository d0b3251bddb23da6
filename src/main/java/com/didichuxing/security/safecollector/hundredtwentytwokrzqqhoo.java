package com.didichuxing.security.safecollector;

import android.content.Context;

/** The app's package as the map vendor choice reads it. */
public final class hundredtwentytwokrzqqhoo {

    private hundredtwentytwokrzqqhoo() {
    }

    public static String hundredtwentytwodhwtckfv(Context context) {
        return AppInfoUtil.getAppId(context);
    }
}
