package com.didichuxing.bigdata.dp.locsdk;

/**
 * Process-wide settings of the location SDK that the manager sets and the strategies read: the
 * permission strategy that decides when locating may run, the locate mode, and whether fused
 * (FLP) locating is on.
 */
public class Config {
    private static final Config DEFAULT_CONFIG = new Config();

    /** The SDK's settings (the static fields here) as one object, for the parts that take a config. */
    public static Config getDefaultConfig() {
        return DEFAULT_CONFIG;
    }


    /** When the SDK may locate, judged from the app permission and the system location switch. */
    public enum LocatePermissonStrategy {
        LOCATE_INGORE_PERMISSION,
        LOCATE_IF_APP_PERMISSON_ALLOWED,
        LOCATE_IF_SYSTEM_PERMISSON_ALLOWED,
        LOCATE_IF_ALL_PERMISSION_ALLOWED
    }

    /** How GPS is driven: at full rate, or sparingly to save power. */
    public enum LocateMode {
        HIGH_ACCURACY,
        SAVE_GPS_POWER
    }

    public static volatile LocatePermissonStrategy locatePermissionStrategy =
            LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;

    public static volatile LocateMode locateMode = LocateMode.HIGH_ACCURACY;

    public static volatile boolean useFlp = false;

    /** The listener that startNavLocate registered, removed again by stopNavLocate. */
    public static volatile DIDILocationListener locListener;
    /** The navigation's location listener while navigation locates; null otherwise. */
    public static volatile DIDILocationListener navigationCallback;

    /** Whether the GPS stuck statistics report jumps (on unless the app turns them off). */
    public static volatile boolean stuckStatEnabled = true;

    public static boolean isStuckStatEnabled() {
        return stuckStatEnabled;
    }

    public static LocateMode getLocateMode() {
        return locateMode;
    }

    public static void setLocateMode(LocateMode mode) {
        if (mode != null) {
            locateMode = mode;
        }
    }

    public static LocateMode getDefaultLocateMode() {
        return locateMode;
    }

    /** True while the app may not locate (no permission or the system switch off, as the permission strategy reads them). */
    public static boolean isLocationDisabled() {
        android.content.Context context = com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl.getAppContext();
        return context == null || Utils.isLocatePermitted(context);
    }

    /** The network probe is skipped while the app may not locate (nothing to report it for). */
    public static boolean shouldSkipNetworkCheck() {
        return isLocationDisabled();
    }

    public static boolean isUseFlp() {
        return useFlp;
    }

    public static void setUseFlp(boolean use) {
        useFlp = use;
    }
}
