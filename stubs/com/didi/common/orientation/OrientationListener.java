// Stand-in for the map SDK's device-orientation service (com.didi.common.orientation): not in the first commit; the listener it calls.
package com.didi.common.orientation;

/** Told the device's orientation in degrees: heading (0..360, clockwise from north), pitch and roll. */
public interface OrientationListener {
    void onOrientationChanged(float heading, float pitch, float roll);
}
