/*
 * Static helpers for the location SDK, with five jobs. Logging goes to an optional external logger
 * and to LogHelper. Permission and strategy checks read Config.locatePermissionStrategy and hand
 * off to PermissionSwitchUtils. Coordinates get sanity checks, cells and networks get classified,
 * and there are small parsing, conversion and preference helpers. Shared mutable state lives in
 * public static fields: the debug, mock and feature flags, the mode, the lazily loaded restricted
 * area, a once-only report flag and the last good MCC/MNC pair. Nothing here is synchronized, and
 * only featureEnabled is volatile.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.NRCellLocation;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.util.SystemServiceUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bootstrap.Bootstrap;

public class Utils {

    /**
     * Defaults to 1, so isModeZero is true only after setMode(0).
     */
    public static int mode = 1;
    public static boolean debugFlag = false;
    public static boolean mockLocationFlag;

    /**
     * Loaded from ApolloProxy on the first isLatLngAllowed call and then kept; setting it back to
     * null makes the next call load it again.
     */
    public static ApolloProxy.RestrictLatLngArea restrictLatLngArea;

    public interface LcyLoggerInterface {
        void log(String message);
    }

    /**
     * Set once a sampled out-of-area report has been sent, which limits such events to one per
     * process; nothing here resets it.
     */
    public static boolean reportedBadLatLng = false;
    public static LcyLoggerInterface logger;

    public static int state;

    public static boolean enabled;

    /**
     * Last MCC/MNC pair whose two parts were both non-zero; getMccMnc hands it back when the
     * operator string yields nothing.
     */
    public static String[] lastMccMnc;

    public static void setDebugFlag(boolean newFlag) {
        debugFlag = newFlag;
    }

    public static void setLogger(LcyLoggerInterface lggr) {
        logger = lggr;
    }

    public static void setMockLocationFlag(boolean newFlag) {
        mockLocationFlag = newFlag;
    }

    // LOG
    public static void logMessage(String message) {
        // External logger first, then the SDK log; logToLogger skips a null logger.
        logToLogger(message);
        LogHelper.log(message);
    }

    public static void logToLogger(String message) {
        if (Utils.logger != null) {
            Utils.logger.log(message);
        }
    }

    /**
     * Same two sinks in the same order as logMessage.
     */
    public static void logBoth(String message) {
        logToLogger(message);
        LogHelper.log(message);
    }

    public static void debug(String message) {
        LogHelper.debug(message);
    }

    public static void logError(String message) {
        logToLogger(message);
        LogHelper.logError(message);
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Uses the fix's own elapsed-realtime stamp, the clock SystemClock.elapsedRealtime reads, so
     * the result compares directly with getElapsedRealtime. For example, 5,000,000,000 ns gives
     * 5000 ms. A null location gives the current time instead.
     */
    public static long getLocationTimeMillis(Location loc) {
        if (loc != null) {
            return loc.getElapsedRealtimeNanos() / 1000000L;
        } else {
            return getElapsedRealtime();
        }
    }

    /**
     * The location must not be null; it is dereferenced directly.
     */
    public static boolean isMockLocation(Location loc) {
        return loc.isFromMockProvider();
    }

    public static boolean isMockLocationEnabled(Context context) {
        return MockLocationChecker.isMockLocationEnabled(context);
    }

    public static boolean isHuaweiDevice(Context context) {
        String brand = Bootstrap.getBrand(context);
        if ("Huawei".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }

    public static boolean isHonorDevice(Context context) {
        String brand = Bootstrap.getBrand(context);
        if ("HONOR".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }

    public static void resetPermissions() {
        PermissionSwitchUtils.getInstance().resetPermissions();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Volatile so a value set on one thread is seen by readers on other threads.
     */
    public static volatile boolean featureEnabled;

    public static void setFeatureEnabled(boolean enabled) {
        featureEnabled = enabled;
    }

    /** Forgets the cached app permission answer, so the next check asks the system again. */
    public static void refreshPermissionState() {
        PermissionSwitchUtils.getInstance().resetPermissions();
    }

    /** The system's answer for one permission: PackageManager.PERMISSION_GRANTED (0) or DENIED (-1). */
    public static int getPermissionResult(Context context, String permission) {
        if (context == null) {
            return android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    /** Which providers are switched on: 3 GPS and network, 2 GPS only, 1 network only, 0 none. */
    public static int getPermissionState(Context context) {
        return PermissionSwitchUtils.getPermissionStatus(context);
    }

    public static void setMode(int mode) {
        Utils.mode = mode;
    }

    public static int getMode() {
        return Utils.mode;
    }

    public static boolean isModeZero() {
        return mode == 0;
    }

    /**
     * Maps Bootstrap's network type name case-insensitively: UNKNOWN to 0, WIFI to 1, anything
     * else (a null name included) to 2.
     */
    public static int getNetworkTypeCode(Context ctx) {
        String type = Bootstrap.getNetworkType(ctx);
        if ("UNKNOWN".equalsIgnoreCase(type)) {
            return 0;
        } else if ("WIFI".equalsIgnoreCase(type)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Goes through the decimal string, so the result is the float nearest the printed value; 0.1
     * becomes 0.1f.
     */
    public static float doubleToFloat(double value) {
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        return bd.floatValue();
    }

    /** A double is kept as it is. */
    public static double floatToDouble(double value) {
        return value;
    }

    /**
     * Going through String.valueOf keeps the short decimal form: 0.1f becomes 0.1, where a plain
     * widening cast would give 0.10000000149011612.
     */
    public static double floatToDouble(float value) {
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        return bd.doubleValue();
    }

    /**
     * Reuses the existing extras bundle when there is one, so other keys on it are kept; any
     * exception is swallowed and the method just returns.
     */
    public static void setUseNtpTimestamp(Location location, boolean isNtpTime) {
        if (location == null) {
            return;
        }
        try {
            Bundle bundle = location.getExtras() != null ? location.getExtras() : new Bundle();
            bundle.putBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", isNtpTime);
            location.setExtras(bundle);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * False for a null location, no extras, a missing key or any exception while reading it.
     */
    public static boolean hasNtpTimestamp(Location location) {
        if (location != null && location.getExtras() != null) {
            try {
                return location.getExtras().getBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", false);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    // 是否可定位
    public static boolean shouldLocate(Context context) {
        // The decision comes from the global strategy in Config; each listed case returns at once,
        // and a value not listed falls through to false.
        Config.LocatePermissonStrategy lcpStrategy = Config.locatePermissionStrategy;
        switch (lcpStrategy) {
            case LOCATE_INGORE_PERMISSION: return true;
            case LOCATE_IF_APP_PERMISSON_ALLOWED: return isAppPermissionGranted(context);
            case LOCATE_IF_SYSTEM_PERMISSON_ALLOWED: return !isSystemLocationPermitted(context);
            case LOCATE_IF_ALL_PERMISSION_ALLOWED: return isAppPermissionGranted(context) && !isSystemLocationPermitted(context);
        }
        return false;
    }

    public static boolean isPermissionSwitchEnabled(Context cxt) {
        return PermissionSwitchUtils.getInstance().isPermissionSwitchEnabled(cxt);
    }

    public static void setPermissionSwitch(boolean b) {
        PermissionSwitchUtils.getInstance().setPermissionSwitch(b);
    }

    public static int getPermissionStatus(Context cxt) {
        return PermissionSwitchUtils.getPermissionStatus(cxt);
    }

    public static boolean isAppPermissionGranted(Context cxt) {
        return PermissionSwitchUtils.getInstance().isAppPermissionGranted(cxt);
    }

    public static boolean isSystemLocationPermitted(Context cxt) {
        return PermissionSwitchUtils.getInstance().isSystemLocationPermitted(cxt);
    }

    public static boolean isLocatePermitted(Context cxt) {
        return !isAppPermissionGranted(cxt) || isSystemLocationPermitted(cxt);
    }

    /**
     * True for the app-permission strategy and for the all-permissions strategy.
     */
    public static boolean shouldLocateWithAppPermission() {
        Config.LocatePermissonStrategy lcpStrategy = Config.locatePermissionStrategy;
        return lcpStrategy == Config.LocatePermissonStrategy.LOCATE_IF_APP_PERMISSON_ALLOWED || lcpStrategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    /**
     * True for the system-permission strategy and for the all-permissions strategy.
     */
    public static boolean shouldLocateWithSystemPermission() {
        Config.LocatePermissonStrategy lcpStrategy = Config.locatePermissionStrategy;
        return lcpStrategy == Config.LocatePermissonStrategy.LOCATE_IF_SYSTEM_PERMISSON_ALLOWED || lcpStrategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    public static boolean needsBackgroundPermission(Context cxt) {
        if (isLocatePermitted(cxt)) {
            return false;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !"Q".equals(Build.VERSION.CODENAME)) {
            return true;
        }

        if (checkSystemPermission(cxt, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_DENIED) {
            return true;
        }
        if (!Bootstrap.targetsAndroidQ(cxt)) {
            return true;
        }
        return false;
    }

    public static int checkSystemPermission(Context cxt, String permission) {
        return checkSystemPermission(cxt, permission, false);
    }

    /**
     * While AnrCacheValueManager reports a valid entry for the per-permission key, the cached
     * answer is returned. ignoreCache skips only that read, and the fresh answer is stored either
     * way. If the system check throws, PERMISSION_DENIED is returned and cached.
     */
    public static int checkSystemPermission(Context cxt, String permission, boolean ignoreCache) {
        String ANR_VALUE_KEY = "Utils_checkSystemPermission_";
        ANR_VALUE_KEY += permission;
        if (!ignoreCache && AnrCacheValueManager.getInstance().isCacheValid(ANR_VALUE_KEY)) {
            return AnrCacheValueManager.getInstance().getValue(ANR_VALUE_KEY, PackageManager.PERMISSION_DENIED);
        }
        int pmGranted = PackageManager.PERMISSION_DENIED;
        try {
            pmGranted = ContextCompat.checkSelfPermission(cxt, permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnrCacheValueManager.getInstance().putValue(ANR_VALUE_KEY, pmGranted);

        return pmGranted;
    }

    /**
     * The ConnectivityManager type constant of an available, connected network, or -1 for null or
     * disconnected info.
     */
    public static int getActiveNetworkType(NetworkInfo info) {
        if (info != null && info.isAvailable() && info.isConnected()) {
            return info.getType();
        }
        return -1;
    }

    /**
     * Filters SDK fixes in order. A null fix, a non-zero error code, the (0, 0) point within 1e-7
     * degrees and out-of-range values are refused. After that, the restricted area's bounding box
     * applies when it is enabled.
     */
    public static boolean isLatLngAllowed(DIDILocation loc) {
        if (loc == null) {
            return false;
        }
        if(loc.getError() != 0) {
            return false;
        }
        // Both axes must be near zero, so a point on only the equator or only the prime meridian
        // still passes.
        if (Math.abs(loc.getLongitude()) < 0.0000001 && Math.abs(loc.getLatitude()) < 0.0000001) {
            return false;
        }
        if (Math.abs(loc.getLongitude()) > 180 || Math.abs(loc.getLatitude()) > 90) {
            return false;
        }
        if (restrictLatLngArea == null) {
            restrictLatLngArea = ApolloProxy.getRestrictLatLngArea();
        }
        // With the area disabled, every fix that got this far is allowed.
        if (restrictLatLngArea.enabled) {
            boolean isBadLatLng = loc.getLongitude() < restrictLatLngArea.minLng ||
                    loc.getLongitude() > restrictLatLngArea.maxLng ||
                    loc.getLatitude() < restrictLatLngArea.minLat ||
                    loc.getLatitude() > restrictLatLngArea.maxLat;
            if (isBadLatLng) {
                // report bad lat lng
                if (!reportedBadLatLng) {
                    // If the sample draw fails the flag stays false, so a later bad fix gets
                    // another chance to be reported; the fix is refused either way.
                    if (OmegaUtils.isSampled(restrictLatLngArea.sampleRate)) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("bad_lng", loc.getLongitude());
                        params.put("bad_lat", loc.getLatitude());
                        params.put("acy", loc.getAccuracy());
                        params.put("spd", loc.getSpeed());
                        params.put("src", loc.getSource());
                        params.put("provider", loc.getProvider());
                        params.put("ddfp", SystemUtil.getIMEI());
                        Omega.trackEvent("map_locsdk_restrict_latlng_area_bt", params);
                        reportedBadLatLng = true;
                    }
                }
                return false;
            }
            else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * (0, 0) is refused only when the fix has no accuracy. NaN needs its own test because every
     * comparison with NaN is false, so NaN would pass the range checks.
     */
    public static boolean isValidLocation(Location location) {
        boolean valid = true;
        if (location == null) {
            LogHelper.log("sys loc null!");
            valid = false;
        } else {
            double lon = location.getLongitude();
            double lat = location.getLatitude();
            if (((lon == 0 && lat == 0)) && !location.hasAccuracy()) {
                LogHelper.log("invalid loc: lon&lat 0, no acc.");
                valid = false;
            } else if (lon > 180 || lat > 90 || lon < -180 || lat < -90 || Double.isNaN(lon) || Double.isNaN(lat)) {
                LogHelper.log("invalid loc lon:lat : " + lon + ":" + lat);
                valid = false;
            }
        }
        return valid;
    }

    /** The same range checks as for a system Location; a DIDILocation without accuracy has 0. */
    public static boolean isValidLocation(DIDILocation location) {
        if (location == null) {
            LogHelper.log("didi loc null!");
            return false;
        }
        double lon = location.getLongitude();
        double lat = location.getLatitude();
        if (lon == 0 && lat == 0 && location.getAccuracy() <= 0) {
            LogHelper.log("invalid loc: lon&lat 0, no acc.");
            return false;
        }
        if (lon > 180 || lat > 90 || lon < -180 || lat < -90 || Double.isNaN(lon) || Double.isNaN(lat)) {
            LogHelper.log("invalid loc lon:lat : " + lon + ":" + lat);
            return false;
        }
        return true;
    }

    /** Wifi access points are traced only with the app's location permission and wifi on. */
    public static boolean shouldTraceWifiAp(Context context) {
        return context != null && isAppPermissionGranted(context)
                && SensorMonitor.getInstance(context).isWifiSensorEnabled();
    }

    public static boolean isDebugEnabled() {
        return debugFlag;
    }

    public static boolean isMockLocationFlag() {
        return mockLocationFlag;
    }

    /**
     * The list must not be empty, since the scan starts from get(0). The strict < keeps the
     * earliest of equal scores. Example: scores of 0.5×0.4 = 0.2 and 0.8×0.3 = 0.24 pick the
     * second entry.
     */
    public static LocData getMaxConfiTransprobLoc(List<LocData> relocs) {
        LocData max = relocs.get(0);
        for (LocData loc : relocs) {
            LogHelper.logVerbose("-getMaxConfiTransprobLoc- confi*transprob=" + (loc.confidence * loc.transprob));
            if (max.confidence * max.transprob < loc.confidence * loc.transprob) {
                max = loc;
            }
        }
        return max;
    }

    /**
     * The same scan using confidence alone; an empty list throws from get(0), and ties keep the
     * first entry.
     */
    public static LocData getMaxConfidenceLoc(List<LocData> relocs) {
        LocData max = relocs.get(0);
        for (LocData loc : relocs) {
            LogHelper.logVerbose("-getMaxConfiLoc- confi=" + (loc.confidence));
            if (max.confidence < loc.confidence) {
                max = loc;
            }
        }
        return max;
    }


    /**
     * False for a null manager, a null provider list or any exception while listing providers.
     */
    public static boolean hasGpsProvider(LocationManager mLocationManager) {
        if  (mLocationManager == null){
            return false;
        }
        try {
            List<String> providers = mLocationManager.getAllProviders();
            if (providers == null) {
                return false;
            }
            return providers.contains(android.location.LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            LogHelper.log("hasGpsProvider Exception" + e.getMessage());
            return false;
        }
    }

    public static boolean hasPassiveProvider(LocationManager mLocationManager) {
        if  (mLocationManager == null){
            return false;
        }
        List<String> providers = mLocationManager.getAllProviders();
        if (providers == null) {
            return false;
        }
        return providers.contains(LocationManager.PASSIVE_PROVIDER);
    }

    /**
     * Converts an ASU signal level to dBm.
     */
    public static int asuToDbm(int Asu) {
        // Linear mapping dBm = 2·ASU − 113: ASU 0 gives −113 and ASU 31 gives −51.
        int dbm = Asu * 2 - 113;
        return dbm;
    }

    /**
     * Codes: 0 when airplane mode is on, the location is null or nothing below matches; 1 for GSM,
     * 4 for LTE, 6 for NR. Any other location counts as 2 when the CDMA class can be loaded; the
     * loaded class itself is not used.
     */
    public static int getCellType(CellLocation loc, Context ctx) {
        int type = 0;
        if (!isAirplaneModeOn(ctx)) {
            if (loc != null) {
                if (loc instanceof GsmCellLocation) {
                    type = 1;
                } else if (loc instanceof LteCellLocation) {
                    type = 4;
                } else if (loc instanceof NRCellLocation) {
                    type = 6;
                } else {
                    try {
                        Class<?> cls = Class
                                .forName("android.telephony.cdma.CdmaCellLocation");
                        type = 2;
                    } catch (Exception e) {
                        LogHelper.logError(e.toString());
                    }
                }
            }
        }
        return type;
    }

    public static boolean isAirplaneModeOn(Context context) {
        if (null == context) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            // getInt without a default throws when the setting is absent; the catch turns that
            // into false.
            return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON) == 1;
        } catch (Exception e) {
            LogHelper.logError("AIRPLANE_MODE: exceptioin 1: " + e.toString());
            return false;
        }
    }

    /**
     * Any parse failure, a null string included, gives the default; the result is boxed.
     */
    public static Float parseFloatOrDefault(String v, float defalt) {
        try {
            return Float.parseFloat(v);
        } catch (Exception e) {

        }
        return defalt;
    }

    /**
     * Any parse failure, a null string included, gives the default.
     */
    public static int parseIntOrDefault(String v, int defalt) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {

        }
        return defalt;
    }

    public static boolean isGpsLocation(DIDILocation didiloc) {
        if (didiloc == null) {
            return false;
        } else {
            return "gps".equals(didiloc.getProvider());
        }
    }

    /** Same as isGpsLocation. */
    public static boolean isGps(DIDILocation didiloc) {
        return isGpsLocation(didiloc);
    }

    /** A network fix: the system network provider, or the SDK's own wifi/cell location. */
    public static boolean isNlp(DIDILocation didiloc) {
        return didiloc != null && (DIDILocation.PROVIDER_N.equals(didiloc.getProvider()) || isWifiOrCellLocation(didiloc));
    }

    public static boolean isWifiOrCellLocation(DIDILocation didiloc) {
        if (didiloc == null) {
            return false;
        } else {
            return "didi_wifi".equals(didiloc.getProvider())
                    || "didi_cell".equals(didiloc.getProvider());
        }
    }

    /**
     * Looks the service up through the application context; any Throwable, even an Error, yields
     * null.
     */
    public static Object getSystemServiceOrNull(Context ctx, String name) {
        try {
            return ctx == null ? null : SystemServiceUtils.getSystemService(ctx.getApplicationContext(), name);
        } catch (Throwable e) {
        }
        return null;
    }

    public static int getLocatePermissionMode(Context cxt) {
        return PermissionSwitchUtils.getInstance().getLocatePermissionMode(cxt);
    }

    public static boolean isDrivingRecorderPackage(String name) {
        return "com.didi.drivingrecorder".equals(name);
    }

    public static boolean isDrivingRecorderApp(Context context) {
        return isDrivingRecorderPackage(Bootstrap.getPackageName(context));
    }


    /**
     * Splits the numeric operator string into MCC (the first 3 digits) and MNC (the rest). For
     * example, "46001" gives {"460", "01"}, which is also stored in lastMccMnc. Empty strings,
     * strings with non-digits and strings of 4 or fewer characters leave {"0", "0"}.
     */
    public static String[] getMccMnc(Context context) {
        String mnc_sid = Bootstrap.getNetworkOperator(context);
        String[] lastMs = {"0", "0"};
        if (!TextUtils.isEmpty(mnc_sid) && TextUtils.isDigitsOnly(mnc_sid)) {
            if (mnc_sid.length() > 4) {
                lastMs[0] = mnc_sid.substring(0, 3);
                int i = 0;
                char[] chars = mnc_sid.substring(3).toCharArray();
                // Stops at the first non-digit; after the isDigitsOnly check above, the whole
                // remainder is taken.
                while (i < chars.length) {
                    if (!Character.isDigit(chars[i])) {
                        break;
                    }
                    i++;
                }
                lastMs[1] = mnc_sid.substring(3, 3 + i);
            }
        }
        int mcc = 0;
        try {
            mcc = Integer.parseInt(lastMs[0]);
        } catch (Exception e) {
        }
        // An MCC that parses to 0, such as "000", becomes "0" so the checks below treat it as
        // missing.
        if (mcc == 0) {
            lastMs[0] = "0";
        }
        // Only a fully empty pair is replaced by the cached one. A half-empty pair such as {"0",
        // "12"}, from "00012", is returned as is and not cached.
        if (lastMs[0].equals("0") || lastMs[1].equals("0")) {
            if (lastMs[0].equals("0") && lastMs[1].equals("0")) {
                if (lastMccMnc != null) {
                    LogHelper.logError("try to fix mnc_sid mcc");
                    // The cached array itself is returned, not a copy.
                    lastMs = lastMccMnc;
                }
            }
        } else {
            lastMccMnc = lastMs;
        }

        return lastMs;
    }

    /**
     * Lines from a secondary process (a name with ':') are excluded from the SDK log; a process
     * whose name is not known yet is not.
     */
    public static boolean isProcessExcluded(String processName) {
        return processName != null && processName.contains(":");
    }

    /** The system service, or null when the context is null or the service can't be had. */
    public static Object getSystemService(Context ctx, String name) {
        return getSystemServiceOrNull(ctx, name);
    }

    public static String getSavedAppVersion(Context cxt) {
        String version = "";
        final String PREFS_NAME = "prefs_name_appversion";
        // The preferences file and the key use the same name. Returns "" when nothing has been saved.
        SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String isFirst = "prefs_name_appversion";
        try {
            version = settings.getString(isFirst, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Writes the same file and key that getSavedAppVersion reads. apply() updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    public static void saveAppVersion(Context cxt, String version) {
        final String PREFS_NAME = "prefs_name_appversion";
        SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("prefs_name_appversion", version);
        editor.apply();
    }

}
