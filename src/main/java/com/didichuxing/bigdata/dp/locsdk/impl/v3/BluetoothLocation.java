/*
 * Holds one location fix as plain fields: float coordinates and motion values, a byte source code
 * and four timestamps. It can turn that fix into an Android Location. toSource maps a DIDILocation
 * source string to the byte code, and isValidSource and isOtherSource classify that code.
 * toLocation builds a Location under the fixed PROVIDER_NAME provider from localTime and
 * localElapsedRealtime; it does not use timestampLoc or timestampMobile.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.Utils;

/**
 * 蓝牙中转的定位数据实体类
 */
public class BluetoothLocation {

    /**
     * 地点源类型
     */
    //地点源类型-无效类型
    public static final byte SOURCE_UNKNOWN = -1;
    //地点源类型-GPS
    public static final byte SOURCE_GPS = 0;
    //地点源类型-WIFI
    public static final byte SOURCE_WIFI = 1;
    //地点源类型-CELL
    public static final byte SOURCE_CELL = 2;
    //地点源类型-NETWORK
    public static final byte SOURCE_NETWORK = 3;
    //地点源类型-FUSED
    public static final byte SOURCE_FUSED = 4;

    /**
     * provider名称
     */
    public static final String PROVIDER_NAME = "didi_bluetooth_transfer";

    /**
     * Stored as float. toLocation widens latitude, longitude and altitude through
     * Utils.floatToDouble, while accuracy, bearing and speed pass to Location unchanged.
     */
    public float longitude;
    public float latitude;
    public float accuracy;
    public float bearing;
    public float speed;
    public float altitude;

    /**
     * One of the SOURCE_ constants. A new instance reads as SOURCE_GPS (0) until it is set,
     * because byte fields start at zero.
     */
    public byte source;

    public long timestampLoc;
    public long timestampMobile;
    /**
     * toLocation treats this as milliseconds and multiplies it by 1000 * 1000 to get nanoseconds,
     * so 5000 becomes 5,000,000,000.
     */
    public long localElapsedRealtime;
    public long localTime;

    /**
     * Compares the location's source string against the five DIDILocation constants in turn, with
     * each constant as the equals receiver. Any other string yields SOURCE_UNKNOWN (-1).
     */
    public static byte toSource(DIDILocation location) {
        String source = location.getSource();
        if (DIDILocation.SOURCE_CELL.equals(source)) {
            return SOURCE_CELL;
        }else if (DIDILocation.SOURCE_GPS.equals(source)) {
            return SOURCE_GPS;
        } else if (DIDILocation.SOURCE_WIFI.equals(source)) {
            return SOURCE_WIFI;
        } else if (DIDILocation.SOURCE_NETWORK.equals(source)) {
            return SOURCE_NETWORK;
        } else if (DIDILocation.SOURCE_FUSED.equals(source)){
            return SOURCE_FUSED;
        }
        return SOURCE_UNKNOWN;
    }

    public float getLongitude() {
        return longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAltitude() {
        return altitude;
    }

    public byte getSource() {
        return source;
    }

    public long getTimestampLoc() {
        return timestampLoc;
    }

    public long getTimestampMobile() {
        return timestampMobile;
    }

    public long getLocalElapsedRealtime() {
        return localElapsedRealtime;
    }

    /** Same as getTime. */
    public long getTimestamp() {
        return getTime();
    }

    public long getTime() {
        return localTime;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setSource(byte source) {
        this.source = source;
    }

    public void setTimestampLoc(long timestampLoc) {
        this.timestampLoc = timestampLoc;
    }

    public void setTimestampMobile(long timestampMobile) {
        this.timestampMobile = timestampMobile;
    }

    public void setLocalElapsedRealtime(long localElapsedRealtime) {
        this.localElapsedRealtime = localElapsedRealtime;
    }

    public void setTime(long localTime) {
        this.localTime = localTime;
    }

    /** The sender's fix time is set (a positive wall-clock time). */
    public boolean isTimestampLocValid() {
        return timestampLoc > 0;
    }

    /**
     * Accepts only codes 0 through 4, so SOURCE_UNKNOWN and any byte outside the constants fail.
     */
    public boolean isValidSource() {
        return source >= SOURCE_GPS && source <= SOURCE_FUSED;
    }

    /**
     * True for every code except WIFI and GPS, including SOURCE_UNKNOWN and out-of-range codes:
     * source -1 returns true and source 1 returns false.
     */
    public boolean isOtherSource() {
        return source != SOURCE_WIFI && source != SOURCE_GPS;
    }

    @Override
    public String toString() {
        return "BluetoothLocationWrapper{" +
                "lng=" + longitude +
                ", lat=" + latitude +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", source=" + source +
                ", timestapLoc=" + timestampLoc +
                ", timestapMobile=" + timestampMobile +
                ", localElapsedRealtime=" + localElapsedRealtime +
                ", localTime=" + localTime +
                '}';
    }

    /**
     * Time comes from localTime rather than timestampLoc, so the Location carries the local clock
     * time stored here.
     */
    public Location toLocation() {
        Location location = new Location(PROVIDER_NAME);
        location.setLatitude(Utils.floatToDouble(this.latitude));
        location.setLongitude(Utils.floatToDouble(this.longitude));
        location.setAccuracy(this.accuracy);
        location.setBearing(this.bearing);
        location.setSpeed(this.speed);
        location.setAltitude(Utils.floatToDouble(this.altitude));
        location.setTime(this.localTime);
        // The product is computed in long because localElapsedRealtime is long, so values up to
        // about 9.2e12 milliseconds fit without overflow.
        location.setElapsedRealtimeNanos(this.localElapsedRealtime * 1000 * 1000);
        return location;
    }
}
