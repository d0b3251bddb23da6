package com.didi.common.map;

import android.util.Log;

/** Log lines of the map module, under the "Map" tag prefix. */
public final class MapLogger {
    private MapLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d("Map-" + tag, msg == null ? "null" : msg);
    }
}
