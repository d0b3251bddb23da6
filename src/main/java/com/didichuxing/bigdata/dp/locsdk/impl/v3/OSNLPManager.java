package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

/**
 * The system's network location (NETWORK_PROVIDER) as a backup of the SDK's own network
 * locating: between start and stop it keeps the newest fix the system hands out. Without the
 * location permission or a network provider it keeps nothing.
 */
public class OSNLPManager {

    private static final long INTERVAL_MS = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();
    private static final OSNLPManager INSTANCE = new OSNLPManager();

    private Context context;
    private LocationManager locationManager;
    private volatile boolean started;
    private volatile OSLocationWrapper lastLocation;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (Utils.isValidLocation(location)) {
                OSLocationWrapper wrapper = new OSLocationWrapper(location, System.currentTimeMillis());
                wrapper.setSource(OSLocationWrapper.SOURCE_OS);
                lastLocation = wrapper;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private OSNLPManager() {
    }

    public static OSNLPManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context != app) {
            boolean wasStarted = started;
            stop();
            this.context = app;
            locationManager = (LocationManager) Utils.getSystemService(app, Context.LOCATION_SERVICE);
            if (wasStarted) {
                start();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (started || locationManager == null || context == null) {
            return;
        }
        if (!Utils.isAppPermissionGranted(context)
                || !locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            LogHelper.log("OSNLPManager: no location permission or no network provider");
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, INTERVAL_MS, 0f, listener,
                    Looper.getMainLooper());
            started = true;
        } catch (SecurityException | IllegalArgumentException e) {
            LogHelper.log("OSNLPManager: request refused " + e);
        }
    }

    public synchronized void stop() {
        if (started && locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        started = false;
    }

    /** The newest network fix since start, or the system's last known one before the first. */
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
            Location l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return l == null ? null : new OSLocationWrapper(l, System.currentTimeMillis());
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The newest network fix received since start, null before the first. */
    public OSLocationWrapper getLocationWrapper() {
        return lastLocation;
    }

    public OSLocationWrapper getLastLocation() {
        return lastLocation;
    }
}
