package com.didichuxing.diface.config;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** Which camera API the face pages use: Camera2 when the remote toggle allows it, else Camera1. */
public final class CameraConfig {

    public static final String TOGGLE_CAMERA2 = "DiFace_Camera2";

    private CameraConfig() {
    }

    public static boolean isCamera2Enabled() {
        IToggle toggle = Apollo.getBooleanToggle(TOGGLE_CAMERA2, false);
        return toggle != null && toggle.allow();
    }
}
