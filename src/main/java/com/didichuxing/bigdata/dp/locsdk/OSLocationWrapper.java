/*
 * Carries one platform location fix together with the time it was received, an optional VDR
 * location and a source tag. Every field is public and also reachable through plain getters and
 * setters. getTime falls back to the receive time when the fix is null.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import com.didi.vdr.entity.DidiVDRLocation;

public class OSLocationWrapper {

    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_OS = 1;

    public Location location;
    public DidiVDRLocation vdrLocation;
    public long timestamp;
    /**
     * Starts at -1, which matches neither source constant, until setSource is called.
     */
    public int source = -1;

    public OSLocationWrapper(Location location, long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public DidiVDRLocation getVdrLocation() {
        return vdrLocation;
    }

    /** The fix's own time (the receive time when there is no fix). */
    public long getTime() {
        return location != null ? location.getTime() : timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public Location getLocation() {
        return location;
    }

    public void setVdrLocation(DidiVDRLocation vdrLocation) {
        this.vdrLocation = vdrLocation;
    }
}
