package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

/**
 * Reads whether the device's GPS provider and Wi-Fi are switched on.
 */
public class SensorMonitor {
    private static volatile SensorMonitor instance;
    private final Context context;

    private SensorMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SensorMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorMonitor.class) {
                if (instance == null) {
                    instance = new SensorMonitor(context);
                }
            }
        }
        return instance;
    }

    public boolean isGpsSensorEnabled() {
        LocationManager lm = (LocationManager) Utils.getSystemService(context, Context.LOCATION_SERVICE);
        try {
            return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the system location switch is on. */
    public boolean isEnabled() {
        LocationManager lm = (LocationManager) Utils.getSystemService(context, Context.LOCATION_SERVICE);
        try {
            return lm != null && lm.isLocationEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean isWifiSensorEnabled() {
        WifiManager wm = (WifiManager) Utils.getSystemService(context, Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }
}
