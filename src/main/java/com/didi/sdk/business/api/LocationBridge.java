package com.didi.sdk.business.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The location service as its listeners see it: each fix as a {@link LocationInfo}, the SDK's
 * errors as a status with a {@link StatusInfo}, and named SDK events.
 */
public interface LocationBridge {

    /** Where a fix came from: 4 satellite, 2 network, 1 any other source. */
    @IntDef({1, 2, 4})
    @Retention(RetentionPolicy.SOURCE)
    @interface LocationType {
    }

    /** One fix. */
    interface LocationInfo {
        float getAccuracy();

        double getAltitude();

        float getBearing();

        double getLatitude();

        double getLongitude();

        String getProvider();

        float getSpeed();

        long getTime();

        long getElapsedRealtimeNanos();

        boolean isGps();

        @LocationType
        int getLocationType();

        String getExtra();

        Object getRawLocation();
    }

    /** What goes with a status: the message of the error, null when the SDK gave none. */
    final class StatusInfo {
        public final String message;

        public StatusInfo(String message) {
            this.message = message;
        }
    }

    /** Hears the fixes, the status (SDK error codes) and named events of the location service. */
    interface LocationListener {
        void onLocationChanged(LocationInfo location);

        void onStatusChanged(int status, StatusInfo statusInfo);

        void onEvent(String eventName, int reqType, String extra);
    }
}
