package com.didi.sdk.business.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The locate service's types: a coordinate that overrides the located one, and coordinate systems. */
public interface LocateApi {

    /** 0: WGS-84, 1: BD-09, 2: GCJ-02. */
    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    @interface CoordinateTypeDef {
    }

    /** Gives the coordinate to report in place of the located one; null: report the located one. */
    interface CoordinateSupplier {
        FixedCoordinate get();
    }

    /** A latitude/longitude pair. */
    final class FixedCoordinate {
        public final double lat;
        public final double lng;

        public FixedCoordinate(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** Told when locating starts and stops. */
    interface LocateStatusListener {
        void onLocateStarted();

        void onLocateStopped();
    }
}
