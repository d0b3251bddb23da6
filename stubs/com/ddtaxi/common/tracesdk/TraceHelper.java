// Stand-in for the location trace SDK's TraceHelper: the trace SDK is not served; the manager only holds a reference to it.
package com.ddtaxi.common.tracesdk;

public final class TraceHelper {
}
