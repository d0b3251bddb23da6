package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The location SDK's remote switches and parameters. Each value comes from an Apollo toggle:
 * when the toggle allows, its experiment's parameters replace the built-in defaults; otherwise
 * the defaults stand (and a feature behind a plain switch is off). Instance switches are read
 * once, when the proxy is made; the static parameter groups are read on each call.
 */
public class ApolloProxy {

    public static volatile ApolloProxy instance;

    public final boolean nlpSingleton;
    public final boolean requestQueueOptm;
    public final boolean startPointWifiLocEnabled;
    public final long startPointWifiLocValidTime;
    public final long startPointWifiLocRequestInterval;

    private final boolean fileLogEnabled;
    private final boolean skipExcludedProcessLog;
    private final boolean verboseLogEnabled;
    private final boolean flpEnabled;
    private final int flpAb;
    private final boolean locateModeEnabled;
    private final boolean useBluetoothAbsoluteLoc;
    private final boolean bluetoothTransferEnabled;
    private final boolean startAtUserOffEnabled;
    private final boolean ntpAdjustLocTimeEnabled;
    private final boolean ntpAdjustWhenLocCreate;
    private final boolean gpsStuckStatEnabled;
    private final boolean firstWifiEnabled;
    private final boolean firstWifiForced;
    private final int[] geoAddressConfig;
    private volatile com.didi.flp.utils.ApolloProxy.NetworkCheckConfig networkCheckConfig;
    private volatile Object config;

    public static ApolloProxy getInstance() {
        if (instance == null) {
            synchronized (ApolloProxy.class) {
                if (instance == null) {
                    instance = new ApolloProxy();
                }
            }
        }
        return instance;
    }

    private ApolloProxy() {
        nlpSingleton = allow("locsdk_nlp_singleton");
        requestQueueOptm = allow("locsdk_nlp_request_queue_optm");
        IExperiment sp = experiment("locsdk_start_point_wifi_loc");
        startPointWifiLocEnabled = sp != null;
        startPointWifiLocValidTime = sp != null ? sp.getInt("valid_time_ms", 60_000) : 60_000L;
        startPointWifiLocRequestInterval = sp != null ? sp.getInt("request_interval_ms", 30_000) : 30_000L;
        fileLogEnabled = allowByDefault("locsdk_file_log");
        skipExcludedProcessLog = allow("locsdk_skip_excluded_process_log");
        verboseLogEnabled = allow("locsdk_verbose_log");
        IExperiment flp = experiment("locsdk_flp");
        flpEnabled = flp != null;
        flpAb = flp != null ? flp.getInt("ab", 0) : 0;
        locateModeEnabled = allow("locsdk_locate_mode");
        useBluetoothAbsoluteLoc = allow("locsdk_bluetooth_absolute_loc");
        bluetoothTransferEnabled = allow("locsdk_bluetooth_transfer");
        startAtUserOffEnabled = allow("locsdk_bluetooth_start_at_user_off");
        ntpAdjustLocTimeEnabled = allowByDefault("locsdk_ntp_adjust_loc_time");
        ntpAdjustWhenLocCreate = allow("locsdk_ntp_adjust_on_create");
        gpsStuckStatEnabled = allow("locsdk_gps_stuck_stat");
        IExperiment fw = experiment("locsdk_first_wifi_request");
        firstWifiEnabled = fw != null;
        firstWifiForced = fw != null && fw.getInt("forced", 0) == 1;
        IExperiment geo = experiment("locsdk_geo_address");
        geoAddressConfig = new int[]{geo != null ? 1 : 0,
                geo != null ? geo.getInt("distance", 50) : 50,
                geo != null ? geo.getInt("valid_time_s", 300) : 300};
    }

    private static IToggle toggle(String name) {
        try {
            return Apollo.getToggle(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static boolean allow(String name) {
        IToggle t = toggle(name);
        return t != null && t.allow();
    }

    /** On unless the toggle is served and says no: the SDK's file log and NTP time. */
    private static boolean allowByDefault(String name) {
        try {
            IToggle t = Apollo.getBooleanToggle(name, true);
            return t == null || t.allow();
        } catch (Throwable t) {
            return true;
        }
    }

    /** The experiment of an allowing toggle, or null when the toggle is off. */
    private static IExperiment experiment(String name) {
        IToggle t = toggle(name);
        return t != null && t.allow() ? t.getExperiment() : null;
    }

    private static int intParam(IExperiment e, String key, int def) {
        return e == null ? def : e.getInt(key, def);
    }

    private static double doubleParam(IExperiment e, String key, double def) {
        return e == null ? def : e.getDouble(key, def);
    }

    // ---- instance switches ----

    public boolean isFileLogEnabled() { return fileLogEnabled; }
    public boolean isSkipExcludedProcessLog() { return skipExcludedProcessLog; }
    public boolean isVerboseLogEnabled() { return verboseLogEnabled; }
    public boolean isFlpEnabled() { return flpEnabled; }
    public int getFlpAb() { return flpAb; }
    public boolean isLocateModeEnabled() { return locateModeEnabled; }
    public boolean isUseBluetoothAbsoluteLoc() { return useBluetoothAbsoluteLoc; }
    public boolean isBluetoothTransferEnabled() { return bluetoothTransferEnabled; }
    public boolean isStartAtUserOffEnabled() { return startAtUserOffEnabled; }
    public boolean isNtpAdjustLocTimeEnabled() { return ntpAdjustLocTimeEnabled; }
    public boolean isNtpAdjustWhenLocCreate() { return ntpAdjustWhenLocCreate; }
    public boolean isGpsStuckStatEnabled() { return gpsStuckStatEnabled; }
    public boolean isAllowTraceAp() { return getWifiApTraceConfig().isEnabled(); }
    public boolean isFirstWifiEnabled() { return firstWifiEnabled; }
    public boolean isFirstWifiForced() { return firstWifiForced; }
    public boolean isFirstWifiRequestEnabled() { return firstWifiEnabled; }
    public boolean isFirstWifiRequestForced() { return firstWifiForced; }

    /** [1, distance in metres, validity in seconds] of reverse-geocoded addresses; null while the toggle is off. */
    public int[] getGeoAddressConfig() { return geoAddressConfig[0] == 1 ? geoAddressConfig.clone() : null; }

    /** The SDK configuration last handed in by the location manager. */
    public void setConfig(Object config) { this.config = config; }

    public Object getCurrentConfig() { return config; }

    public com.didi.flp.utils.ApolloProxy.NetworkCheckConfig getNetworkCheckConfig() {
        if (networkCheckConfig == null) {
            IExperiment e = experiment("locsdk_network_check");
            com.didi.flp.utils.ApolloProxy.NetworkCheckConfig c = new com.didi.flp.utils.ApolloProxy.NetworkCheckConfig();
            c.enabled = e != null;
            c.checkInterval = intParam(e, "check_interval_ms", 10_000);
            networkCheckConfig = c;
        }
        return networkCheckConfig;
    }

    // ---- static parameter groups ----

    public static int getCacheTimeout() {
        return intParam(experiment("locsdk_anr_cache"), "timeout_ms", 200);
    }

    public static boolean getAllowUseWifisCells() {
        return allow("locsdk_allow_use_wifis_cells");
    }

    public static boolean isPreferNlpEnabled() {
        return allow("locsdk_prefer_nlp");
    }

    public static long getDriftIntervalMs() {
        return intParam(experiment("locsdk_drift_check"), "interval_ms", 1000);
    }

    public static boolean isGpsOmegaEnabled() {
        return allow("locsdk_gps_omega");
    }

    public static int getTimeoutSeconds() {
        return intParam(experiment("locsdk_flp_timeout"), "timeout_s", 0);
    }

    public static boolean isLowConfidenceCheckEnabled() {
        return allow("locsdk_low_confidence_check");
    }

    public static boolean isOpenWifiLocationNav() {
        return allow("locsdk_wifi_location_nav");
    }

    public static GroupConfig getGroupConfig() {
        IExperiment e = experiment("locsdk_loc_enhance_experiment");
        GroupConfig c = new GroupConfig();
        c.isOpen = e != null;
        c.group = intParam(e, "group", -1);
        return c;
    }

    public static Config getConfig() {
        IExperiment e = experiment("locsdk_nlp_config");
        Config c = new Config();
        c.cacheTtlSeconds = intParam(e, "cache_ttl_s", 30);
        c.statPercent = intParam(e, "stat_percent", 0);
        c.apTraceEnabled = e != null && intParam(e, "ap_trace", 0) == 1;
        c.requestQueueOptm = e != null && intParam(e, "request_queue_optm", 0) == 1;
        return c;
    }

    public static NlpConfig getNlpConfig() {
        NlpConfig c = new NlpConfig();
        c.useSingletonNlpManager = allow("locsdk_nlp_singleton");
        return c;
    }

    public static WifiApTraceConfig getWifiApTraceConfig() {
        return new WifiApTraceConfig(allow("locsdk_wifi_ap_trace"));
    }

    public static LocCacheToggle getLocCacheToggle() {
        LocCacheToggle t = new LocCacheToggle();
        t.isOpen = allow("locsdk_loc_cache");
        return t;
    }

    public static OrderPoiConfig getOrderPoiConfig() {
        OrderPoiConfig c = new OrderPoiConfig();
        c.enabled = allow("locsdk_order_poi_cache");
        return c;
    }

    public static OrderPoiDriftParams getOrderPoiDriftParams() {
        IExperiment e = experiment("locsdk_order_poi_drift");
        OrderPoiDriftParams p = new OrderPoiDriftParams();
        p.enabled = e != null;
        p.preRequestDistance = doubleParam(e, "pre_request_distance", 1000);
        p.driftDistance = doubleParam(e, "drift_distance", 2000);
        p.extraDistance = doubleParam(e, "extra_distance", 500);
        p.wifiNearDistance = doubleParam(e, "wifi_near_distance", 300);
        p.wifiValidTime = intParam(e, "wifi_valid_time_ms", 60_000);
        p.lastValidGpsDistance = doubleParam(e, "last_valid_gps_distance", 0);
        return p;
    }

    public static JammerLocParams getJammerLocParams() {
        IExperiment e = experiment("locsdk_jammer_loc");
        JammerLocParams p = new JammerLocParams();
        p.interceptEnabled = e != null;
        p.interceptDuration = intParam(e, "intercept_duration_ms", 10 * 60_000);
        p.driftLocDistance = doubleParam(e, "drift_loc_distance", 5000);
        p.driftLocValidTime = intParam(e, "drift_loc_valid_time_ms", 10 * 60_000);
        p.gpsDistanceLimit = intParam(e, "gps_distance_limit", 10_000);
        p.gpsSpeedLimit = (float) doubleParam(e, "gps_speed_limit", 100);
        p.gpsToWifiDistance = doubleParam(e, "gps_to_wifi_distance", 3000);
        p.lastValidGpsTime = intParam(e, "last_valid_gps_time_ms", 5 * 60_000);
        p.uploadBatchSize = intParam(e, "upload_batch_size", 20);
        p.wifiAccuracyLimit = doubleParam(e, "wifi_accuracy_limit", 100);
        p.wifiDistanceLimit = intParam(e, "wifi_distance_limit", 5000);
        p.wifiExitDistance = doubleParam(e, "wifi_exit_distance", 500);
        p.wifiSpeedLimit = (float) doubleParam(e, "wifi_speed_limit", 80);
        p.wifiValidTime = intParam(e, "wifi_valid_time_ms", 60_000);
        return p;
    }

    public static DriftWifiTraceParams getDriftWifiTraceParams() {
        IExperiment e = experiment("locsdk_drift_wifi_trace");
        DriftWifiTraceParams p = new DriftWifiTraceParams();
        p.enabled = e != null;
        p.traceDuration = intParam(e, "trace_duration_ms", 60_000);
        return p;
    }

    public static LocsdkCacheLocParams getCacheLocParams() {
        IExperiment e = experiment("locsdk_cache_loc");
        LocsdkCacheLocParams p = new LocsdkCacheLocParams();
        p.appStateEnabled = e != null;
        p.defaultLimit = intParam(e, "default_limit", 10);
        p.preGpsForegroundCount = intParam(e, "pre_gps_fg", 10);
        p.preGpsBackgroundCount = intParam(e, "pre_gps_bg", 5);
        p.preSysNlpForegroundCount = intParam(e, "pre_sys_nlp_fg", 10);
        p.preSysNlpBackgroundCount = intParam(e, "pre_sys_nlp_bg", 5);
        p.preDidiNlpForegroundCount = intParam(e, "pre_didi_nlp_fg", 10);
        p.preDidiNlpBackgroundCount = intParam(e, "pre_didi_nlp_bg", 5);
        p.preCellForegroundCount = intParam(e, "pre_cell_fg", 10);
        p.preCellBackgroundCount = intParam(e, "pre_cell_bg", 5);
        return p;
    }

    public static LocsdkMonitorParams getMonitorParams() {
        IExperiment e = experiment("locsdk_monitor");
        LocsdkMonitorParams p = new LocsdkMonitorParams();
        p.trackEnabled = e != null;
        p.gpsSpeedThreshold = intParam(e, "gps_speed", 70);
        p.gpsTimeThreshold = intParam(e, "gps_time_ms", 30_000);
        p.gpsDistanceThreshold = intParam(e, "gps_distance", 1000);
        p.nlpSpeedThreshold = intParam(e, "nlp_speed", 70);
        p.nlpTimeThreshold = intParam(e, "nlp_time_ms", 60_000);
        p.nlpDistanceThreshold = intParam(e, "nlp_distance", 3000);
        return p;
    }

    public static SysLocCacheParams loadSysLocCacheParams() {
        IExperiment e = experiment("locsdk_sys_loc_multi_cache");
        SysLocCacheParams p = new SysLocCacheParams();
        p.enabled = e != null;
        p.maxCount = intParam(e, "max_count", 10);
        p.sysMaxCount = intParam(e, "sys_max_count", 20);
        p.minSampleCount = intParam(e, "min_sample_count", 3);
        p.fallbackCount = intParam(e, "fallback_count", 3);
        p.minAccuracy = (float) doubleParam(e, "min_accuracy", 100);
        p.nearDistThreshold = doubleParam(e, "near_dist", 5);
        p.speedThreshold = doubleParam(e, "speed", 1);
        p.trackMaxAge = intParam(e, "track_max_age_ms", 60_000);
        p.validMaxAge = intParam(e, "valid_max_age_ms", 120_000);
        return p;
    }

    /** The airport-scene frame interpolation settings (locsdk_didi_scene); off without the toggle. */
    public static DIDISceneHelper.DIDISceneApollo loadDidiSceneApollo() {
        IExperiment e = experiment("locsdk_didi_scene");
        DIDISceneHelper.DIDISceneApollo a = new DIDISceneHelper.DIDISceneApollo();
        a.isAllow = e != null;
        a.distThreshold = intParam(e, "dist_threshold", 500);
        a.timeThreshold = intParam(e, "time_threshold", 600_000);
        a.speedThreshold = intParam(e, "speed_threshold", 40);
        a.orderStatus = intParam(e, "order_status", 1);
        a.percent = doubleParam(e, "percent", 0.5);
        return a;
    }

    public static RestrictLatLngArea getRestrictLatLngArea() {
        IExperiment e = experiment("locsdk_restrict_latlng_area");
        RestrictLatLngArea a = new RestrictLatLngArea();
        a.enabled = e != null;
        a.minLat = doubleParam(e, "min_lat", 3.86);
        a.maxLat = doubleParam(e, "max_lat", 53.55);
        a.minLng = doubleParam(e, "min_lng", 73.66);
        a.maxLng = doubleParam(e, "max_lng", 135.05);
        a.sampleRate = intParam(e, "sample_rate", 0);
        return a;
    }

    // ---- parameter groups ----

    public static class GroupConfig {
        public boolean isOpen;
        public int group = -1;
    }

    public static class Config {
        int cacheTtlSeconds;
        int statPercent;
        boolean apTraceEnabled;
        boolean requestQueueOptm;

        public long getCacheTtlSeconds() { return cacheTtlSeconds; }
        public int getStatPercent() { return statPercent; }
        public boolean isApTraceEnabled() { return apTraceEnabled; }
        public boolean isRequestQueueOptm() { return requestQueueOptm; }
    }

    public static class NlpConfig {
        public boolean useSingletonNlpManager;
    }

    public static class WifiApTraceConfig {
        private final boolean enabled;

        WifiApTraceConfig(boolean enabled) { this.enabled = enabled; }

        public boolean isEnabled() { return enabled; }
    }

    public static class LocCacheToggle {
        public boolean isOpen;
    }

    public static class OrderPoiConfig {
        public boolean enabled;
    }

    public static class OrderPoiDriftParams {
        public boolean enabled;
        public double preRequestDistance;
        public double driftDistance;
        public double extraDistance;
        public double wifiNearDistance;
        public long wifiValidTime;
        public double lastValidGpsDistance;
    }

    public static class JammerLocParams {
        public boolean interceptEnabled;
        public long interceptDuration;
        public double driftLocDistance;
        public long driftLocValidTime;
        public int gpsDistanceLimit;
        public float gpsSpeedLimit;
        public double gpsToWifiDistance;
        public long lastValidGpsTime;
        public int uploadBatchSize;
        public double wifiAccuracyLimit;
        public int wifiDistanceLimit;
        public double wifiExitDistance;
        public float wifiSpeedLimit;
        public long wifiValidTime;
    }

    public static class DriftWifiTraceParams {
        public boolean enabled;
        public long traceDuration;
    }

    public static class LocsdkCacheLocParams {
        public boolean appStateEnabled;
        public int defaultLimit;
        public int preGpsForegroundCount;
        public int preGpsBackgroundCount;
        public int preSysNlpForegroundCount;
        public int preSysNlpBackgroundCount;
        public int preDidiNlpForegroundCount;
        public int preDidiNlpBackgroundCount;
        public int preCellForegroundCount;
        public int preCellBackgroundCount;
    }

    public static class LocsdkMonitorParams {
        public boolean trackEnabled;
        public int gpsSpeedThreshold;
        public int gpsTimeThreshold;
        public int gpsDistanceThreshold;
        public int nlpSpeedThreshold;
        public int nlpTimeThreshold;
        public int nlpDistanceThreshold;
    }

    public static class SysLocCacheParams {
        public boolean enabled;
        public int maxCount;
        public int sysMaxCount;
        public int minSampleCount;
        public int fallbackCount;
        public float minAccuracy;
        public double nearDistThreshold;
        public double speedThreshold;
        public int trackMaxAge;
        public int validMaxAge;
    }

    public static class RestrictLatLngArea {
        public boolean enabled;
        public double minLat;
        public double maxLat;
        public double minLng;
        public double maxLng;
        public int sampleRate;
    }
}
