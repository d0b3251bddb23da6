// Stand-in for the map SDK's MapNotExistApiException: the map renderer SDK is not served; thrown when the map is gone.
package com.didi.common.map.model.throwable;

/** The map was destroyed (or never made), so the call cannot be served. */
public class MapNotExistApiException extends Exception {
    public MapNotExistApiException(String message) {
        super(message);
    }
}
