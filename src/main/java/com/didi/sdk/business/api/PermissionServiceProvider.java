package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

/**
 * The permission service's types: a permission a scene asks for, the callbacks that hear the
 * answer, and the permission models (camera, SD card, calendar, phone info) with their scenes.
 */
public interface PermissionServiceProvider {

    /** A runtime permission as one scene asks for it. */
    interface Permission {
        int getScene();

        /** The Android permission names asked for together (null or empty: none). */
        String[] getString();

        /** The request code the answer comes back with. */
        int getRequestCode();

        /** Short name shown to the driver, e.g. "定位". */
        String getDesc();

        /** Whether the scene can't go on without it. */
        boolean isCompulsive();

        /** The model class that checks and requests this permission. */
        Class<?> getCheckerClz();

        /** Whether the state is checked again when the page starts (back from the settings). */
        boolean checkOnPageStarted();
    }

    /** Hears the answer of a request. */
    interface RequestCallback {
        void onGranted(Permission permission);

        void onDenied(Permission permission);
    }

    /** Hears that a check finished; the state is read again with the permission. */
    interface CheckCallback {
        void onResult(Permission permission);
    }

    interface CameraPermission {
        Permission getOnH5TakePic();

        Permission getOnScanCode();

        Permission getOnFaceVerify();
    }

    interface SdCardPermission {
        Permission getOnH5TakePic();

        Permission getOnScanQrCode();
    }

    interface CalendarPermission {
        Permission getDefault();
    }

    interface PhoneInfoPermission {
        Permission getOnH5Take();
    }
}
