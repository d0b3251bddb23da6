// Stand-in for the trace SDK's helper (com.ddtaxi.common.tracesdk.TraceSdkHelper): not served; the trace config handed to the fusion engine (what to trace), from the app's package.
package com.ddtaxi.common.tracesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class TraceSdkHelper {
    private TraceSdkHelper() {
    }

    public static Map<String, String> getTraceConfig(Context context) {
        Map<String, String> config = new HashMap<>();
        config.put("package", context.getPackageName());
        config.put("upload", "false");
        return config;
    }
}
