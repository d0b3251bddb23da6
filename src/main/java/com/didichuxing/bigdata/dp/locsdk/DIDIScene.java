/*
 * Describes a recognised location scene, such as entering or leaving an airport, together with an
 * optional start point and the uptime at which the object was built. The scene and start point can
 * be replaced through setters. updateTime is fixed once in whichever constructor runs.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.SystemClock;

import java.io.Serializable;

public class DIDIScene implements Serializable {

    public enum Scene {
        UNKNOW,
        AIRPORT_IN,
        AIRPORT_OUT,
    }

    /**
     * Mutable coordinate holder with its own timestamp, independent of the enclosing scene's
     * updateTime; isValid checks only the coordinates, never the timestamp.
     */
    public static class StartPoint {

        public double longitude;

        public double latitude;

        public long timestamp;

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        /**
         * Returns the latitude value.
         */
        public double getLatitude() {
            return latitude;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Returns the longitude value.
         */
        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public boolean isValid() {
            // The bounds are inclusive: longitude 180.0 and latitude -90.0 pass, while 180.0001
            // fails.
            if (longitude > 180. || latitude > 90. || longitude < -180. || latitude < -90.) {
                return false;
            }
            // Exactly (0, 0), the value of fresh double fields, is rejected; (0, 0.0001) passes.
            if (longitude == 0. && latitude == 0.) {
                return false;
            }
            // NaN needs its own test because every comparison with NaN is false, so a NaN
            // coordinate slips through both checks above.
            return !Double.isNaN(longitude) && !Double.isNaN(latitude);
        }

    }

    private Scene scene = Scene.UNKNOW;

    private StartPoint startPoint;

    private final long updateTime;

    public void setStartPoint(StartPoint startPoint) {
        this.startPoint = startPoint;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public StartPoint getStartPoint() {
        return startPoint;
    }

    public Scene getScene() {
        return scene;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** When the scene was recognised (SystemClock.uptimeMillis), same as getUpdateTime. */
    public long getTimestamp() {
        return updateTime;
    }

    public DIDIScene(Scene scene) {
        this.scene = scene;
        // This is uptime, not wall-clock time: it excludes deep sleep and restarts at boot, so it
        // only compares with other uptime values from the same boot.
        updateTime = SystemClock.uptimeMillis();
    }

    public DIDIScene(Scene scene, StartPoint startPoint) {
        this.scene = scene;
        this.startPoint = startPoint;
        updateTime = SystemClock.uptimeMillis();
    }
}
