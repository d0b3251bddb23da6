package com.didichuxing.apollo.sdk.debug;

/** Gets the SDK's debug lines (fetches, cache loads) in debug builds. */
public interface DebugHandler {
    void onDebug(String message);
}
