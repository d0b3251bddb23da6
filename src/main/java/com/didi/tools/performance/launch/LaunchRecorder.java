package com.didi.tools.performance.launch;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What is known about the current launch: its mode and info, the times of its stages, extras. */
public final class LaunchRecorder {
    public static final Map<String, Object> launchInfo = new ConcurrentHashMap<>();
    private static final Map<String, Long> launchTimes = new ConcurrentHashMap<>();
    private static final Map<String, Object> launchExtras = new ConcurrentHashMap<>();

    private LaunchRecorder() {
    }

    public static void putLaunchInfo(Map<String, Object> info) {
        putAll(launchInfo, info);
    }

    /** The time (ms) a launch stage was reached; a later call for the same stage replaces it. */
    public static void putLaunchTime(String key, long time) {
        if (key != null) {
            launchTimes.put(key, time);
        }
    }

    public static void putLaunchExtras(Map<String, Object> extras) {
        putAll(launchExtras, extras);
    }

    public static Map<String, Long> getLaunchTimes() {
        return Collections.unmodifiableMap(launchTimes);
    }

    public static Map<String, Object> getLaunchExtras() {
        return Collections.unmodifiableMap(launchExtras);
    }

    private static void putAll(Map<String, Object> into, Map<String, Object> from) {
        if (from == null) {
            return;
        }
        for (Map.Entry<String, Object> e : from.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                into.put(e.getKey(), e.getValue());
            }
        }
    }
}
