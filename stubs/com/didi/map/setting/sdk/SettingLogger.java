// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK is not served; logs to logcat.
package com.didi.map.setting.sdk;

import android.util.Log;

public final class SettingLogger {

    private SettingLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
