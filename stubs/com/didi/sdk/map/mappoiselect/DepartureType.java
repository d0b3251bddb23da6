// Stand-in for the map's departure-pin SDK (com.didi.sdk.map.mappoiselect.DepartureType): not in the first commit; the page a departure pin serves.
package com.didi.sdk.map.mappoiselect;

public enum DepartureType {
    /** The pick-up confirm page. */
    DEPARTURE_CONFIRM
}
