// Stand-in for the trace SDK's global switch (com.ddtaxi.common.tracesdk.TraceSwitch): not served; whether the SDK's own (non-app-driven) tracing runs.
package com.ddtaxi.common.tracesdk;

public final class TraceSwitch {
    private static volatile boolean enabled = true;

    private TraceSwitch() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
