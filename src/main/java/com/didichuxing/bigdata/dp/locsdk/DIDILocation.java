package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.io.Serializable;
import java.util.Locale;

/**
 * One location fix handed to the SDK's listeners: position, accuracy, motion, the provider and
 * source that produced it, its coordinate type and the times it was taken at.
 */
public class DIDILocation implements Serializable {

    /** Coordinate types: 0 is WGS84 (what the OS gives), 1 is GCJ02. */
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;
    public static final int TYPE_LOCATION = 1;

    /** Coordinate systems of synthetic points (interpolated or dead-reckoned). */
    public static final int COORD_SYSTEM_NONE = 0;
    public static final int COORD_SYSTEM_X = 1;
    public static final int COORD_SYSTEM_Y = 2;

    public static final String PROVIDER_G = "gps";
    public static final String PROVIDER_N = "network";
    public static final String PROVIDER_L = "flp";
    public static final String PROVIDER_H = "vdr";

    public static final String SOURCE_GPS = "gps";
    public static final String SOURCE_NETWORK = "nlp";
    public static final String SOURCE_WIFI = "wifi";
    public static final String SOURCE_CELL = "cell";
    public static final String SOURCE_FUSED = "flp";
    public static final String SOURCE_BLUETOOTH = "bluetooth";
    public static final String SOURCE_DIDI_WIFI = "didi_wifi";
    public static final String SOURCE_DIDI_NLP = "didi_nlp";
    public static final String LOW_CONFIDENCE_SOURCE = "low_confidence";

    public double longtitude;
    public double latitude;
    public double altitude;
    public float accuracy;
    public float bearing;
    public float speed;
    /** Wall-clock time of the fix, ms. */
    public long time;
    /** SystemClock.elapsedRealtime() of the fix, ms. */
    public long elapsedRealtime;
    /** Wall-clock time at which the SDK received the fix, ms. */
    public long localTime;
    public String provider = PROVIDER_G;
    public String source = SOURCE_GPS;
    public int coordinateType = COORDINATE_TYPE_WGS84;
    public int coordSystem = COORD_SYSTEM_NONE;
    public int locType;
    public boolean lowConfidence;
    public boolean fromMockProvider;
    public boolean stale;
    public String addressText;
    public transient ErrInfo error;
    public transient Bundle extras = new Bundle();

    public DIDILocation() {
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.localTime = System.currentTimeMillis();
    }

    // ---- factories ----

    /** A copy of a fix that the caller may change without touching the original. */
    public static DIDILocation copy(DIDILocation other) {
        return other == null ? null : copyInto(other, new DIDILocation());
    }

    /** Copies every field of a fix into the given one (a subclass included) and returns it. */
    protected static <T extends DIDILocation> T copyInto(DIDILocation other, T l) {
        l.longtitude = other.longtitude;
        l.latitude = other.latitude;
        l.altitude = other.altitude;
        l.accuracy = other.accuracy;
        l.bearing = other.bearing;
        l.speed = other.speed;
        l.time = other.time;
        l.elapsedRealtime = other.elapsedRealtime;
        l.localTime = other.localTime;
        l.provider = other.provider;
        l.source = other.source;
        l.coordinateType = other.coordinateType;
        l.coordSystem = other.coordSystem;
        l.locType = other.locType;
        l.lowConfidence = other.lowConfidence;
        l.fromMockProvider = other.fromMockProvider;
        l.stale = other.stale;
        l.addressText = other.addressText;
        l.error = other.error;
        l.extras = other.extras != null ? new Bundle(other.extras) : new Bundle();
        return l;
    }

    public static DIDILocation copyOf(DIDILocation other) {
        return copy(other);
    }

    /** A copy moved to the given position (an interpolated point). */
    public static DIDILocation copyWithLatLng(DIDILocation other, double latitude, double longitude) {
        DIDILocation l = copy(other);
        if (l != null) {
            l.latitude = latitude;
            l.longtitude = longitude;
        }
        return l;
    }

    /**
     * A fix built from an OS location; source names where it came from, coordinateType tells the
     * coordinate type of its numbers (the OS gives WGS84), time is the receive wall time.
     */
    public static DIDILocation create(Location location, String source, int coordinateType, long time) {
        DIDILocation l = new DIDILocation();
        l.source = source;
        l.coordinateType = coordinateType;
        l.localTime = time;
        if (location == null) {
            l.time = time;
            return l;
        }
        l.longtitude = location.getLongitude();
        l.latitude = location.getLatitude();
        l.altitude = location.getAltitude();
        l.accuracy = location.getAccuracy();
        l.bearing = location.getBearing();
        l.speed = location.getSpeed();
        l.time = location.getTime() > 0 ? location.getTime() : time;
        long nanos = location.getElapsedRealtimeNanos();
        l.elapsedRealtime = nanos > 0 ? nanos / 1000000L : SystemClock.elapsedRealtime();
        l.provider = location.getProvider() != null ? location.getProvider() : PROVIDER_G;
        l.fromMockProvider = location.isFromMockProvider();
        if (location.getExtras() != null) {
            l.extras.putAll(location.getExtras());
        }
        return l;
    }

    public static DIDILocation copyWith(Location location, String source, int coordinateType, long time) {
        return create(location, source, coordinateType, time);
    }

    public static DIDILocation fromSystemLocation(Location location, String source, int coordinateType, long time) {
        return create(location, source, coordinateType, time);
    }

    /** A fix built from a wrapped OS location of the given trace source. */
    public static DIDILocation fromOSLocation(OSLocationWrapper wrapper, ETraceSource traceSource, int coordinateType) {
        if (wrapper == null || wrapper.getLocation() == null) {
            return null;
        }
        String source = traceSource != null ? traceSource.name() : SOURCE_GPS;
        DIDILocation l = create(wrapper.getLocation(), source, coordinateType, wrapper.getTimestamp());
        if (SOURCE_NETWORK.equals(source)) {
            l.provider = PROVIDER_N;
        }
        return l;
    }

    public static DIDILocation fromOsLocation(OSLocationWrapper wrapper, ETraceSource traceSource, int coordinateType) {
        return fromOSLocation(wrapper, traceSource, coordinateType);
    }

    public static DIDILocation ofWrapper(OSLocationWrapper wrapper, ETraceSource traceSource, int coordinateType) {
        return fromOSLocation(wrapper, traceSource, coordinateType);
    }

    /** A GPS fix of the OS, in WGS84. */
    public static DIDILocation fromOsWrapper(OSLocationWrapper wrapper) {
        return fromOSLocation(wrapper, ETraceSource.gps, COORDINATE_TYPE_WGS84);
    }

    /**
     * A fix from an answer of the network location service (GCJ-02); null without one. The
     * provider is the answer's ("gps" when the service echoed a GPS fix), network otherwise.
     */
    public static DIDILocation fromLocData(LocData data, ETraceSource traceSource) {
        if (data == null) {
            return null;
        }
        DIDILocation l = new DIDILocation();
        l.longtitude = data.lon;
        l.latitude = data.lat;
        l.accuracy = data.accuracy;
        l.coordinateType = COORDINATE_TYPE_GCJ02;
        l.source = traceSource != null ? traceSource.name() : SOURCE_NETWORK;
        l.provider = PROVIDER_G.equals(data.provider) ? PROVIDER_G : PROVIDER_N;
        l.time = data.timestamp > 0 ? data.timestamp : System.currentTimeMillis();
        l.localTime = System.currentTimeMillis();
        l.elapsedRealtime = data.elapsedRealtime > 0 ? data.elapsedRealtime : SystemClock.elapsedRealtime();
        return l;
    }

    /** A fused fix of the FLP engine (GCJ-02, source flp, provider flp). */
    public static DIDILocation fromFlp(com.didi.flp.data_structure.FLPLocation flp) {
        if (flp == null) {
            return null;
        }
        DIDILocation l = new DIDILocation();
        l.latitude = flp.getLatitude();
        l.longtitude = flp.getLongitude();
        l.accuracy = flp.getAccuracy();
        l.bearing = flp.getBearing();
        l.speed = flp.getSpeed();
        l.coordinateType = COORDINATE_TYPE_GCJ02;
        l.source = SOURCE_FUSED;
        l.provider = PROVIDER_L;
        l.time = flp.getTimestamp() > 0 ? flp.getTimestamp() : System.currentTimeMillis();
        l.localTime = System.currentTimeMillis();
        l.elapsedRealtime = flp.getElapsedRealtime() > 0 ? flp.getElapsedRealtime() : SystemClock.elapsedRealtime();
        return l;
    }

    /**
     * A fix of the fusion (dead-reckoning) engine, in GCJ-02 (the engine gets transformed input);
     * its provider is the engine's ("vdr" for dead reckoning), flp otherwise. Null for a fix
     * without a position.
     */
    public static DIDILocation fromDLocation(com.didichuxing.bigdata.dp.locsdk.common.DLocation d) {
        if (d == null || (d.getLatitude() == 0.0 && d.getLongitude() == 0.0)) {
            return null;
        }
        DIDILocation l = new DIDILocation();
        l.latitude = d.getLatitude();
        l.longtitude = d.getLongitude();
        l.accuracy = d.getAccuracy();
        l.bearing = d.getBearing();
        l.speed = d.getSpeed();
        l.coordinateType = COORDINATE_TYPE_GCJ02;
        l.source = SOURCE_FUSED;
        l.provider = d.getProvider() != null ? d.getProvider() : PROVIDER_L;
        l.time = d.getTime() > 0 ? d.getTime() : System.currentTimeMillis();
        l.localTime = System.currentTimeMillis();
        l.elapsedRealtime = d.getElapsedRealtimeMs() > 0 ? d.getElapsedRealtimeMs() : SystemClock.elapsedRealtime();
        return l;
    }

    /** A fix the Bluetooth peer sent (source and provider bluetooth, GCJ-02 as sent). */
    public static DIDILocation fromBluetooth(com.didichuxing.bigdata.dp.locsdk.impl.v3.BluetoothLocation b) {
        if (b == null) {
            return null;
        }
        DIDILocation l = new DIDILocation();
        l.latitude = b.getLatitude();
        l.longtitude = b.getLongitude();
        l.altitude = b.getAltitude();
        l.accuracy = b.getAccuracy();
        l.bearing = b.getBearing();
        l.speed = b.getSpeed();
        l.coordinateType = COORDINATE_TYPE_GCJ02;
        l.source = SOURCE_BLUETOOTH;
        l.provider = SOURCE_BLUETOOTH;
        l.time = b.getTime() > 0 ? b.getTime() : System.currentTimeMillis();
        l.localTime = System.currentTimeMillis();
        l.elapsedRealtime = b.getLocalElapsedRealtime() > 0 ? b.getLocalElapsedRealtime() : SystemClock.elapsedRealtime();
        return l;
    }

    /** This fix as a wifi fix for the fusion engine. */
    public com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation toWifiLocation() {
        return new com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation(latitude, longtitude, accuracy, time, source);
    }

    /** A fix from the fields of a stored point (lon, lat, direction, accuracy, coordinate type, speed, time). */
    public static DIDILocation createLocation(double lon, double lat, float direction, float accuracy,
                                              int coordinateType, float speed, long time) {
        DIDILocation l = new DIDILocation();
        l.longtitude = lon;
        l.latitude = lat;
        l.bearing = direction;
        l.accuracy = accuracy;
        l.coordinateType = coordinateType;
        l.speed = speed;
        l.time = time;
        long age = System.currentTimeMillis() - time;
        l.elapsedRealtime = SystemClock.elapsedRealtime() - Math.max(0, age);
        return l;
    }

    /** The same from a stored point whose direction, accuracy and speed are doubles. */
    public static DIDILocation createLocation(double lon, double lat, double direction, double accuracy,
                                              int coordinateType, double speed, long time) {
        return createLocation(lon, lat, (float) direction, (float) accuracy, coordinateType, (float) speed, time);
    }

    // ---- accessors ----

    public double getLongitude() {
        return longtitude;
    }

    public void setLongitude(double longitude) {
        this.longtitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLon() {
        return longtitude;
    }

    public double getLat() {
        return latitude;
    }

    /** Same as getLon. */
    public double getLng() {
        return longtitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public boolean hasAccuracy() {
        return accuracy > 0;
    }

    public float getBearing() {
        return bearing;
    }

    public float getDirection() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public long getTimestamp() {
        return time;
    }

    public long getLocationTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public long getElapsedRealtimeNanos() {
        return elapsedRealtime * 1000000L;
    }

    public void setElapsedRealtimeNanos(long nanos) {
        this.elapsedRealtime = nanos / 1000000L;
    }

    public long getLocalTime() {
        return localTime;
    }

    /** True for a fix of the satellite receiver (source gps). */
    public boolean isGpsLocation() {
        return SOURCE_GPS.equals(source);
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int getCoordSystem() {
        return coordSystem;
    }

    public void setCoordSystem(int coordSystem) {
        this.coordSystem = coordSystem;
    }

    public int getLocType() {
        return locType;
    }

    /** SystemClock.elapsedRealtime() of the fix, ms (as {@link #getElapsedRealtime()}). */
    public long getElapsedTime() {
        return elapsedRealtime;
    }

    /**
     * The kind of source of the fix: 0 the satellite receiver, 1 a network source (system network
     * provider, wifi, cell and their SDK variants), 2 any other (fused, bluetooth, dead-reckoned).
     */
    public int getLocationType() {
        if (SOURCE_GPS.equals(source)) {
            return 0;
        }
        if (SOURCE_NETWORK.equals(source) || SOURCE_WIFI.equals(source) || SOURCE_CELL.equals(source)
                || SOURCE_DIDI_WIFI.equals(source) || SOURCE_DIDI_NLP.equals(source)) {
            return 1;
        }
        return 2;
    }

    /** Same as {@link #getLocationType()}. */
    public int getSourceType() {
        return getLocationType();
    }

    /** The extras as a JSON object text ("{}" when there are none). */
    public String getExtra() {
        org.json.JSONObject json = new org.json.JSONObject();
        Bundle b = getExtras();
        for (String key : b.keySet()) {
            try {
                json.put(key, org.json.JSONObject.wrap(b.get(key)));
            } catch (org.json.JSONException e) {
                // a key org.json cannot hold is left out
            }
        }
        return json.toString();
    }

    public boolean isLowConfidence() {
        return lowConfidence;
    }

    public void setLowConfidence(boolean lowConfidence) {
        this.lowConfidence = lowConfidence;
    }

    public boolean isFromMockProvider() {
        return fromMockProvider;
    }

    public void setStale(boolean stale) {
        this.stale = stale;
    }

    public boolean isStale() {
        return stale;
    }

    public String getAddressText() {
        return addressText;
    }

    /** The error number the fix stands for, 0 for a real fix. */
    public int getError() {
        return error == null ? 0 : error.getErrNo();
    }

    /** The kind of this DIDILocation: 1 (TYPE_LOCATION) for a fix, 0 for one that stands for an error. */
    public int getType() {
        return getError() == 0 ? TYPE_LOCATION : 0;
    }

    /** The fix's own time (the source's clock). */
    public long getTimestampLoc() {
        return time;
    }

    /** When the phone took the fix (its own clock). */
    public long getTimestampMobile() {
        return localTime;
    }

    public ErrInfo getErrInfo() {
        return error;
    }

    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }

    /** A fix is usable when it lies on the earth and is not (0,0). */
    public boolean isEffective() {
        return isValid();
    }

    public boolean isValid() {
        return !Double.isNaN(latitude) && !Double.isNaN(longtitude)
                && Math.abs(latitude) <= 90 && Math.abs(longtitude) <= 180
                && !(latitude == 0 && longtitude == 0);
    }

    /** Great-circle distance to another fix in metres. */
    public double distanceTo(DIDILocation other) {
        double r = 6378137.0;
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLng = Math.toRadians(other.longtitude - longtitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(other.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The OS form of this fix. */
    public Location toLocation() {
        Location l = new Location(provider);
        l.setLatitude(latitude);
        l.setLongitude(longtitude);
        l.setAltitude(altitude);
        l.setAccuracy(accuracy);
        l.setBearing(bearing);
        l.setSpeed(speed);
        l.setTime(time);
        l.setElapsedRealtimeNanos(getElapsedRealtimeNanos());
        return l;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "DIDILocation{lon=%.6f, lat=%.6f, acc=%.1f, bearing=%.1f, speed=%.1f, "
                        + "time=%d, provider=%s, source=%s, coordType=%d}",
                longtitude, latitude, accuracy, bearing, speed, time, provider, source, coordinateType);
    }
}
