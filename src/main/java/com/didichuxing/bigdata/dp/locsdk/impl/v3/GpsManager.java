package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDISystemLocationMultiCache;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's GPS receiver: while anyone listens it asks the system LocationManager for GPS fixes
 * (every second, every three in SAVE_GPS_POWER mode), hands each fix to its listeners as an
 * OSLocationWrapper, keeps the last one, and keeps the satellite counts of the GNSS status and
 * the NMEA sentences for the extend-info listeners. Without the location permission or a GPS
 * provider it receives nothing.
 */
public class GpsManager {

    /** Receives each GPS fix; an implementer overrides the one it handles. */
    public interface GPSListener {
        default void onGpsLocation(OSLocationWrapper location) {
        }

        default void onLocationChanged(OSLocationWrapper location) {
        }
    }

    /** Receives the raw NMEA sentences with their time (ns), and a reset of the receiver. */
    public interface GpsExtendInfoListener {
        void onExtendInfo(String extendInfo, long timeNano);

        void onReset();
    }

    /** No fix yet, receiving fixes, and requests refused (no permission or no GPS). */
    public static final int GPS_STATE_NONE = 0;
    public static final int GPS_STATE_FIXED = 1;
    public static final int GPS_STATE_UNAVAILABLE = 2;

    private static final long INTERVAL_MS = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.getValue();
    private static final long SAVE_POWER_INTERVAL_MS = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();

    private static final GpsManager INSTANCE = new GpsManager();

    private final List<GPSListener> listeners = new CopyOnWriteArrayList<>();
    private final List<GpsExtendInfoListener> extendListeners = new CopyOnWriteArrayList<>();

    private Context context;
    private LocationManager locationManager;
    private volatile boolean running;
    private volatile OSLocationWrapper lastLocation;
    private volatile int gpsState = GPS_STATE_NONE;
    private volatile long intervalMs = INTERVAL_MS;
    private volatile float minDistance = 0f;
    private volatile int totalSatellites;
    private volatile int fixSatellites;
    private volatile float signalLevel;
    private volatile int fixLocSatellites;
    private volatile float fixLocSignalLevel;
    /** Elapsed realtime (ms) of the last valid GPS fix and of the last location callback; 0 before the first. */
    private volatile long lastGpsTime;
    private volatile long lastLocationTime;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocationTime = SystemClock.elapsedRealtime();
            onGpsFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            gpsState = GPS_STATE_NONE;
        }
    };

    private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            int used = 0;
            float sum = 0f;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    used++;
                    sum += status.getCn0DbHz(i);
                }
            }
            totalSatellites = status.getSatelliteCount();
            fixSatellites = used;
            signalLevel = used == 0 ? 0f : sum / used;
        }
    };

    private final OnNmeaMessageListener nmeaListener = (message, timestamp) -> {
        for (GpsExtendInfoListener l : extendListeners) {
            l.onExtendInfo(message, timestamp * 1_000_000L);
        }
    };

    private GpsManager() {
    }

    public static GpsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context != app) {
            if (running) {
                stopUpdates();
            }
            this.context = app;
            locationManager = (LocationManager) Utils.getSystemService(app, Context.LOCATION_SERVICE);
            if (!listeners.isEmpty()) {
                startUpdates();
            }
        }
    }

    public void addListener(GPSListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        synchronized (this) {
            if (!running) {
                startUpdates();
            }
        }
    }

    public void removeListener(GPSListener listener) {
        listeners.remove(listener);
        synchronized (this) {
            if (listeners.isEmpty() && running) {
                stopUpdates();
            }
        }
    }

    public void addGpsListener(GPSListener listener) {
        addListener(listener);
    }

    public void removeGpsListener(GPSListener listener) {
        removeListener(listener);
    }

    public void registerGpsListener(GPSListener listener) {
        addListener(listener);
    }

    public void unregisterGpsListener(GPSListener listener) {
        removeListener(listener);
    }

    /** Starts the receiver with the context if needed, then adds the listener. */
    public void registerGpsListener(Context context, GPSListener listener) {
        init(context);
        addListener(listener);
    }

    public void unregisterGpsListener(Context context, GPSListener listener) {
        removeListener(listener);
    }

    public void addExtendInfoListener(GpsExtendInfoListener listener) {
        if (listener != null && !extendListeners.contains(listener)) {
            extendListeners.add(listener);
        }
    }

    public void removeExtendInfoListener(GpsExtendInfoListener listener) {
        extendListeners.remove(listener);
    }

    /** Asks the system for GPS fixes at the interval of the locate mode. */
    @SuppressLint("MissingPermission")
    private synchronized void startUpdates() {
        if (locationManager == null || context == null) {
            return;
        }
        if (!Utils.isAppPermissionGranted(context) || !Utils.hasGpsProvider(locationManager)) {
            gpsState = GPS_STATE_UNAVAILABLE;
            LogHelper.log("GpsManager: no location permission or no GPS provider");
            return;
        }
        intervalMs = Config.getLocateMode() == Config.LocateMode.SAVE_GPS_POWER ? SAVE_POWER_INTERVAL_MS : INTERVAL_MS;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMs, minDistance,
                    locationListener, Looper.getMainLooper());
            running = true;
        } catch (SecurityException | IllegalArgumentException e) {
            gpsState = GPS_STATE_UNAVAILABLE;
            LogHelper.log("GpsManager: request refused " + e);
            return;
        }
        try {
            locationManager.registerGnssStatusCallback(gnssCallback, new android.os.Handler(Looper.getMainLooper()));
            locationManager.addNmeaListener(nmeaListener, new android.os.Handler(Looper.getMainLooper()));
        } catch (SecurityException | IllegalArgumentException e) {
            LogHelper.log("GpsManager: no GNSS status " + e);
        }
        LogHelper.log("GpsManager: started, interval " + intervalMs);
    }

    private synchronized void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            try {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
                locationManager.removeNmeaListener(nmeaListener);
            } catch (RuntimeException ignored) {
                // never registered
            }
        }
        running = false;
    }

    private void onGpsFix(Location location) {
        if (!Utils.isValidLocation(location)) {
            return;
        }
        OSLocationWrapper wrapper = new OSLocationWrapper(location, System.currentTimeMillis());
        wrapper.setSource(OSLocationWrapper.SOURCE_OS);
        // While jammer interception is on, a fix the jammer filter judges drifted is dropped.
        if (context != null && com.didi.flp.utils.ApolloProxy.getInstance().isJammerInterceptOn()
                && FilterJammerLocationStrategyInterceptor.getInstance(context).isLocationDrift(wrapper)) {
            return;
        }
        // a kept fix feeds the system-fix cache whose valid fixes the jammer filter compares with
        DIDISystemLocationMultiCache.getInstance().cacheSystemLocation(location);
        lastLocation = wrapper;
        lastGpsTime = SystemClock.elapsedRealtime();
        gpsState = GPS_STATE_FIXED;
        fixLocSatellites = fixSatellites;
        fixLocSignalLevel = signalLevel;
        for (GPSListener l : listeners) {
            l.onGpsLocation(wrapper);
            l.onLocationChanged(wrapper);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** The last fix received, or the system's last known GPS fix when none was received yet. */
    @SuppressLint("MissingPermission")
    public OSLocationWrapper getLastKnownLocation() {
        OSLocationWrapper last = lastLocation;
        if (last != null) {
            return last;
        }
        if (locationManager == null || context == null || !Utils.isAppPermissionGranted(context)) {
            return null;
        }
        try {
            Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return l == null ? null : new OSLocationWrapper(l, System.currentTimeMillis());
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The last fix received from the system, null before the first. */
    public OSLocationWrapper getLastOsLocation() {
        return lastLocation;
    }

    public double getLatitude() {
        OSLocationWrapper last = lastLocation;
        return last == null || last.getLocation() == null ? 0d : last.getLocation().getLatitude();
    }

    public double getLongitude() {
        OSLocationWrapper last = lastLocation;
        return last == null || last.getLocation() == null ? 0d : last.getLocation().getLongitude();
    }

    public long getLastGpsTime() {
        return lastGpsTime;
    }

    public long getLastLocationTime() {
        return lastLocationTime;
    }

    public int getGpsState() {
        return gpsState;
    }

    /** The interval the system is asked for, in ms. */
    public long getLocateInterval() {
        return intervalMs;
    }

    public synchronized void restart() {
        if (running) {
            stopUpdates();
        }
        if (!listeners.isEmpty()) {
            startUpdates();
        }
    }

    /** Re-asks the system when the locate mode changed the interval. */
    public void applyConfig() {
        long wanted = Config.getLocateMode() == Config.LocateMode.SAVE_GPS_POWER ? SAVE_POWER_INTERVAL_MS : INTERVAL_MS;
        if (running && wanted != intervalMs) {
            restart();
        }
    }

    /** Asks for updates only after the device moved this far (m); 0 asks for every fix. */
    public void setMinDistance(long distance) {
        float d = Math.max(0, distance);
        if (d != minDistance) {
            minDistance = d;
            if (running) {
                restart();
            }
        }
    }

    /** Saves power for delayMs by stopping the updates, then starts them again. */
    public void applySavePower(long delayMs) {
        if (!running || delayMs <= 0) {
            return;
        }
        stopUpdates();
        ThreadDispatcher.getMainDispatcher().postDelayed(this::restart, delayMs);
    }

    public void refresh() {
        restart();
    }

    /** Forgets the last fix and the satellites; extend-info listeners hear onReset. */
    public void reset() {
        lastLocation = null;
        gpsState = GPS_STATE_NONE;
        totalSatellites = fixSatellites = fixLocSatellites = 0;
        signalLevel = fixLocSignalLevel = 0f;
        for (GpsExtendInfoListener l : extendListeners) {
            l.onReset();
        }
    }

    public int getSatelliteCount() {
        return fixSatellites;
    }

    public int getFixSatelliteNum() {
        return fixSatellites;
    }

    public int getTotalSatelliteNum() {
        return totalSatellites;
    }

    /** Satellites used in the fix when the last fix came. */
    public int getFixLocSatelliteNum() {
        return fixLocSatellites;
    }

    /** Mean C/N0 (dB-Hz) of the satellites in the fix. */
    public float getSignalLevel() {
        return signalLevel;
    }

    public float getGpsSignalLevel() {
        return signalLevel;
    }

    public float getFixLocGpsSignalLevel() {
        return fixLocSignalLevel;
    }
}
