package com.didichuxing.bigdata.dp.locsdk;

/**
 * Receives the fixes of DIDILocationManager, and the error that stands for a fix when none could
 * be had.
 */
public interface DIDILocationListener {

    void onLocationChanged(DIDILocation location);

    void onLocationError(int errNo, ErrInfo errInfo);

    /** A provider's status changed (name, status code, description). */
    default void onStatusUpdate(String name, int status, String desc) {
    }
}
