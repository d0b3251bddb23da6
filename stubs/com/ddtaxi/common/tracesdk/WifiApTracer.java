// Stand-in for the trace SDK's wifi access-point tracer, newer API (com.ddtaxi.common.tracesdk.WifiApTracer): not served; drives the same tracer as WifiAPTraceUtil (logs each wifi scan the system delivers while running).
package com.ddtaxi.common.tracesdk;

import android.content.Context;

public final class WifiApTracer {
    private static volatile WifiApTracer instance;

    private final WifiAPTraceUtil util;
    private volatile boolean uploadEnabled;

    private WifiApTracer(Context context) {
        util = WifiAPTraceUtil.getInstance(context);
    }

    public static WifiApTracer getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiApTracer.class) {
                if (instance == null) {
                    instance = new WifiApTracer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setLogCallback(final LogCallback callback) {
        util.setLogger(new TraceLogger() {
            @Override
            public void log(String s) {
                if (callback != null) {
                    callback.log(s);
                }
            }
        });
    }

    public void setLevel(int level) {
        util.setTraceType(level);
    }

    public void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public void start() {
        util.startTrace();
    }

    public void stop() {
        util.stopTrace();
    }

    public boolean isRunning() {
        return util.isTracing();
    }
}
