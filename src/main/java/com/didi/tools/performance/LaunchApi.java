/*
 * Public entry point for launch metrics: each static method passes its arguments unchanged to the
 * matching LaunchRecorder method, so callers never touch the recorder directly.
 */
package com.didi.tools.performance;

import com.didi.tools.performance.launch.LaunchRecorder;

import java.util.Map;

public class LaunchApi {
    public static void putLaunchInfo(final Map<String, Object> launchInfo) {
        LaunchRecorder.putLaunchInfo(launchInfo);
    }

    public static void putLaunchTime(final String key, final long time) {
        LaunchRecorder.putLaunchTime(key, time);
    }

    public static void putLaunchExtras(final Map<String, Object> extras) {
        LaunchRecorder.putLaunchExtras(extras);
    }
}
