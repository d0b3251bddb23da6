package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Reads the two gates of locating: the app's location permission and the system location switch
 * (with its GPS and network providers), through the Android services.
 *
 * isSystemLocationPermitted answers as its callers in Utils and the strategies read it: true when
 * the system switch blocks locating (it is off), false when locating may go on.
 */
public class PermissionSwitchUtils {

    private static final PermissionSwitchUtils INSTANCE = new PermissionSwitchUtils();

    /** A permission switch the app sets; when off, the app permission counts as not granted. */
    private volatile boolean permissionSwitch = true;
    private volatile Boolean cachedAppPermission;

    public static PermissionSwitchUtils getInstance() {
        return INSTANCE;
    }

    /** Forgets the cached permission answer, so the next check asks the system again. */
    public void resetPermissions() {
        cachedAppPermission = null;
    }

    public boolean isPermissionSwitchEnabled(Context context) {
        return permissionSwitch;
    }

    public void setPermissionSwitch(boolean enabled) {
        permissionSwitch = enabled;
        cachedAppPermission = null;
    }

    public boolean isAppPermissionGranted(Context context) {
        if (context == null || !permissionSwitch) {
            return false;
        }
        Boolean cached = cachedAppPermission;
        if (cached != null) {
            return cached;
        }
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        cachedAppPermission = granted;
        return granted;
    }

    /** True when the system location switch is off, which blocks locating. */
    public boolean isSystemLocationPermitted(Context context) {
        LocationManager lm = locationManager(context);
        if (lm == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return !lm.isLocationEnabled();
        }
        return getPermissionStatus(context) == 0;
    }

    /** Same as isSystemLocationPermitted: true when the system location switch is off. */
    public boolean checkLocationSwitchOff(Context context) {
        return isSystemLocationPermitted(context);
    }

    /**
     * Which providers the system lets the app use: 3 GPS and network, 2 GPS only, 1 network only,
     * 0 none.
     */
    public static int getPermissionStatus(Context context) {
        LocationManager lm = locationManager(context);
        if (lm == null) {
            return 0;
        }
        int state = 0;
        try {
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                state |= 2;
            }
        } catch (Exception ignored) {
            // no GPS provider on this device
        }
        try {
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                state |= 1;
            }
        } catch (Exception ignored) {
            // no network provider on this device
        }
        return state;
    }

    /**
     * Why GPS may have stopped, for the fusion engine after a long gap: 1 when the app lacks the
     * location permission or the system switch is off, 0 when locating is allowed.
     */
    public int getStopInfo(Context context) {
        return !isAppPermissionGranted(context) || isSystemLocationPermitted(context) ? 1 : 0;
    }

    /** The locate mode as the permission state shows it (the same code as getPermissionStatus). */
    public int getLocatePermissionMode(Context context) {
        return getPermissionStatus(context);
    }

    private static LocationManager locationManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}
