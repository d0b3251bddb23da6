// Stand-in for the trace SDK's user info (com.ddtaxi.common.tracesdk.UserInfoHelper): not served; the signed-in driver's uid the app stores under the trace SDK's preferences ("" while none is).
package com.ddtaxi.common.tracesdk;

import android.content.Context;

public final class UserInfoHelper {
    private static final String PREFS = "trace_sdk_user_info";

    private UserInfoHelper() {
    }

    public static String getUid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("uid", "");
    }

    public static void setUid(Context context, String uid) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("uid", uid).apply();
    }
}
