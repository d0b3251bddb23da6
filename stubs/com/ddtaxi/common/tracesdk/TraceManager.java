// Stand-in for the trace SDK's TraceManager (com.ddtaxi.common.tracesdk): not served; switches the SDK's tracing through TraceSwitch.
package com.ddtaxi.common.tracesdk;

import android.content.Context;

public final class TraceManager {
    private static volatile TraceManager instance;

    private TraceManager() {
    }

    public static TraceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceManager.class) {
                if (instance == null) {
                    instance = new TraceManager();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        TraceSwitch.setEnabled(enabled);
    }

    public boolean isEnabled() {
        return TraceSwitch.isEnabled();
    }
}
