// Stand-in for the map's departure-pin SDK (com.didi.sdk.map.mappoiselect.DepartureSession): not in the first commit; one pin session (id and number of address requests), renewed by reset.
package com.didi.sdk.map.mappoiselect;

import java.util.UUID;

public final class DepartureSession {

    private static final DepartureSession INSTANCE = new DepartureSession();

    private String sessionId = UUID.randomUUID().toString();
    private int requestCount;

    private DepartureSession() {
    }

    public static DepartureSession getInstance() {
        return INSTANCE;
    }

    /** Starts a new session: a new id and no requests yet. */
    public synchronized void reset() {
        sessionId = UUID.randomUUID().toString();
        requestCount = 0;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    /** Counts one address request of this session and returns its number (1 for the first). */
    public synchronized int nextRequest() {
        return ++requestCount;
    }
}
