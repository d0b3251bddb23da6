// Stand-in for the trace SDK's log callback (com.ddtaxi.common.tracesdk.LogCallback): not served; where a tracer writes its lines.
package com.ddtaxi.common.tracesdk;

public interface LogCallback {
    void log(String msg);
}
