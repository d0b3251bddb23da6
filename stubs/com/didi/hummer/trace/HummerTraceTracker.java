// Stand-in for the Hummer render engine's trace tracker (com.didi.hummer.trace.HummerTraceTracker): the engine is not served; names the tracked business and version.
package com.didi.hummer.trace;

public class HummerTraceTracker {
    public final String biz;
    public final String version;

    public HummerTraceTracker(String biz, String version) {
        this.biz = biz;
        this.version = version;
    }
}
