// Stand-in for the DF base SDK's device helper (com.didichuxing.dfbasesdk.utils.DeviceUtils): not served; reads the cameras the system reports.
package com.didichuxing.dfbasesdk.utils;

import android.hardware.Camera;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** True when one of the device's cameras faces the user. */
    public static boolean hasFrontCamera() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return true;
                }
            }
        } catch (RuntimeException ignored) {
        }
        return false;
    }
}
