// Stand-in for the trace SDK's logger callback (com.ddtaxi.common.tracesdk.TraceLogger): the SDK is not served.
package com.ddtaxi.common.tracesdk;

public interface TraceLogger {
    void log(String message);
}
