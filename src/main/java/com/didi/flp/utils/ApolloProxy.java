/*
 * Reads remote toggles and experiment parameters from the Apollo SDK and turns them into booleans,
 * fixed-order parameter arrays and small config objects for the fused-location code. Four reads
 * are cached after their first call: the group config, the GNSS experiment and the jammer
 * experiment in static fields, and the network status config in an instance field. Once set, these
 * are not read again, even when the toggle denied. Every other getter asks Apollo on each call,
 * and a few pass straight through to the location SDK's own ApolloProxy. The jammer getters all go
 * through getInstance().getJammerExperiment(), so the first of them to run fills that shared
 * cache.
 */
package com.didi.flp.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

public class ApolloProxy {

    /**
     * Created lazily by getInstance. That method is synchronized on the class, so two threads
     * making the first call at the same moment still get one object.
     */
    public static ApolloProxy instance;
    /**
     * Null until the first getGnssExperiment call; after that the same object is returned for the
     * life of the class.
     */
    public static GnssExperiment gnssExperiment;
    /**
     * Null until the first getJammerExperiment call. getMaxTraceTime, isNeedSensorTrace and the
     * isJammer* methods all read from this one object.
     */
    public static JammerLocationExperiment jammerExperiment;
    public static GroupConfig groupConfig;
    /**
     * Per-instance cache for getNetworkStatusConfig; null means the toggle has not been read yet.
     */
    public NetworkStatusConfig networkStatusConfig = null;

    public synchronized static ApolloProxy getInstance() {
        if (null == instance) {
            instance = new ApolloProxy();
        }

        return instance;
    }

    /**
     * Get the complete Group config description
     * @return GroupConfig
     */
    public static GroupConfig getGroupConfig() {
        // The config is stored even when the toggle denies. In that case it stays isOpen false and
        // group -1, and the toggle is never asked again.
        if (null == groupConfig) {
            GroupConfig config = new GroupConfig();
            String toggleName = "map_loc_duid_locsdk_loc_enhance_experiment";
            IToggle toggle = Apollo.getToggle(toggleName);
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                // A missing "group" parameter falls back to -1, which isGroupEnabled treats as not
                // enabled.
                config.group = experiment.getIntParam("group", -1);
                config.isOpen = true;
            }
            groupConfig = config;
        }
        return groupConfig;
    }

    /**
     * Whether the experiment is open and the client is in group 1 or group 3
     * @return boolean
     */
    public static boolean isGroupEnabled() {
        GroupConfig config = getGroupConfig();
        if (config.isOpen) {
            // For example, an open experiment with group 2 gives false and group 3 gives true. A
            // denied toggle gives false whatever the group.
            if (config.group == 1 || config.group == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callers read the result by position: [enable, acc_limit, mm_dist_limit]. The defaults 0, 75
     * and 100 apply both when the toggle denies and when a parameter is missing.
     */
    public static long[] getBadGpsFilterParams() {
        long[] params = new long[]{0, 75, 100};
        IToggle toggle = Apollo.getToggle("didi_vdr_filter_bad_gps");
        if (toggle.allow()) {
            params[0] = toggle.getExperiment().getParam("enable", 0);
            params[1] = toggle.getExperiment().getParam("acc_limit", 75);
            params[2] = toggle.getExperiment().getParam("mm_dist_limit", 100);
        }

        return params;
    }

    public static long[] getTunnelGpsFilterParams() {
        // Positions are [enable, nSatNum, Snr, continuous_tunnel_nSatNum]. The defaults differ by
        // case: a denied toggle leaves {0, -1, -1, 0}, while an allowing toggle with no parameters
        // gives {0, 3, 20, 2}.
        long[] params = new long[]{0, -1, -1, 0};
        IToggle toggle = Apollo.getToggle("flpsdk_filter_tunnel_gps_without_satellites");
        if (toggle.allow()) {
            params[0] = toggle.getExperiment().getParam("enable", 0);
            params[1] = toggle.getExperiment().getParam("nSatNum", 3);
            params[2] = toggle.getExperiment().getParam("Snr", 20);
            params[3] = toggle.getExperiment().getParam("continuous_tunnel_nSatNum", 2);
        }

        return params;
    }

    /**
     * Only the toggle's allow state is used; no experiment parameters are read.
     */
    public static boolean isLocLostEskfOutputControlOn() {
        IToggle toggle = Apollo.getToggle("loc_lost_eskf_output_control");
        return toggle.allow();
    }

    /** Whether a network fix is asked for as soon as locating starts (read from the location SDK's config). */
    /** Whether a last network fix makes the strategy prefer the network path (the location SDK's switch). */
    public static boolean isPreferNlpEnabled() {
        return com.didichuxing.bigdata.dp.locsdk.ApolloProxy.isPreferNlpEnabled();
    }

    /**
     * Each call goes through the location SDK's singleton, so nothing is cached on this side.
     */
    public boolean isFirstWifiRequestEnabled() {
        return com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getInstance().isFirstWifiRequestEnabled();
    }

    public boolean isFirstWifiRequestForced() {
        return com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getInstance().isFirstWifiRequestForced();
    }

    /** Whether drifted fixes and the fixes kept in their place are cached (and saved with the location cache). */
    public static DriftConfig getDriftConfig() {
        // A new object is built on each call, so a change in the toggle shows up on the next call.
        DriftConfig config = new DriftConfig();
        config.enabled = Apollo.getToggle("locsdk_drift_loc_cache").allow();
        return config;
    }

    public static class DriftConfig {
        public boolean enabled = false;

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Its defaults (isOpen false, group -1) are also the result whenever the toggle denies.
     */
    public static class GroupConfig {
        public boolean isOpen = false;

        public int group = -1;
    }

    public boolean isElevatedRoadDetectionOn() {
        // The toggle name is used exactly as spelled, and only allow() is checked.
        IToggle toggle = Apollo.getToggle("vdrsdk_elevated_road_detaction");

        return toggle.allow();

    }

    /**
     * Whether the strategy driver is enabled
     * @return boolean
     */
    public boolean isStrategyDriverEnabled() {

        // A denied toggle and a missing "enable" parameter both return true. Only a value that
        // exactly equals "true" keeps it on, so "TRUE" or "1" turn it off.
        IToggle toggle = Apollo.getToggle("flp_sdk_v3_strategy_driver");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            String value = exp.getParam("enable", "true");
            return value.equals("true");
        }

        return true;
    }

    /**
     * Is there a new bad point filter
     * @return boolean
     */
    public boolean isNewBadGpsEnabled() {
        // Unlike isStrategyDriverEnabled, a denied toggle gives false. An allowing toggle with no
        // "enable" parameter gives true.
        IToggle toggle = Apollo.getToggle("flp_sdk_new_bad_gps");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            String value = exp.getParam("enable", "true");
            return value.equals("true");
        }
        return false;
    }

    public long getMaxTraceTime() {
        // Goes through the singleton rather than this object, which fills the jammer cache on
        // first use. The int field widens to long and is 0 when the toggle denied.
        return ApolloProxy.getInstance().getJammerExperiment().maxTraceTime;
    }

    public boolean isSensorTraceForTestOn() {
        return Apollo.getToggle("flpsdk_sensor_trace_for_test").allow();
    }

    /**
     * Locks this instance while filling a static cache. The result, including its log line, is
     * produced once, on the first call.
     */
    public synchronized GnssExperiment getGnssExperiment() {
        if (null == gnssExperiment) {
            gnssExperiment = new GnssExperiment();
            String toggleName = "map_loc_duid_locsdk_gnss_experiment2";
            IToggle toggle = Apollo.getToggle(toggleName);
            if (toggle.allow()) {
                IExperiment exp = toggle.getExperiment();
                gnssExperiment.isOpen = true;
                // The 30-minute default is 1,800,000 ms, and 3 minutes is 180,000 ms. These
                // defaults apply only when the toggle allows; when it denies, both intervals stay
                // 0.
                gnssExperiment.downloadSuccessTimeInterval = exp.getIntParam("success_time_interval", 30 * 60 * 1000);
                gnssExperiment.downloadFailTimeInterval = exp.getIntParam("fail_time_interval", 3 * 60 * 1000);
                // Any positive value counts as on. A value of 0 or below counts as off.
                gnssExperiment.isUseGnss = exp.getIntParam("is_use_gnss", 0) > 0;
                gnssExperiment.isOpenGnss = exp.getIntParam("is_open_gnss", 0) > 0;
                gnssExperiment.fusionVersion = exp.getIntParam("fusion_version", 0);
                // isGnssOpen is set equal to isOpenGnss, so the two fields hold the same value
                // after this method.
                gnssExperiment.isGnssOpen = gnssExperiment.isOpenGnss;
            }
            LogHelper.logger.log(gnssExperiment.toString());
        }
        return gnssExperiment;
    }

    /**
     * Its field defaults are the closed state that getGnssExperiment returns when the toggle
     * denies.
     */
    public static class GnssExperiment {
        /**
         * Whether the GNSS experiment is open
         */
        public boolean isOpen = false;

        public boolean isUseGnss = false;

        public boolean isOpenGnss = false;

        public boolean isGnssOpen = false;

        /**
         * Interval after a successful download, in ms
         */
        public long downloadSuccessTimeInterval = 0L;

        /**
         * Interval after a failed download, in ms
         */
        public long downloadFailTimeInterval = 0L;

        public int fusionVersion = 0;

        @Override
        public String toString() {
            // Labels isOpenGnss as is_open_gnss and leaves out isGnssOpen, which getGnssExperiment
            // sets to the same value.
            return "GNSSCalculationApolloExperiment{" +
                    "isOpen=" + isOpen +
                    ", isUseGnss=" + isUseGnss +
                    ", is_open_gnss=" + isOpenGnss +
                    ", downLoadSuccessTimeInterval=" + downloadSuccessTimeInterval +
                    ", downLoadFailTimeInterval=" + downloadFailTimeInterval +
                    ", fusionVersion=" + fusionVersion +
                    "}";
        }
    }

    /**
     * Returns null when the toggle denies, so callers must check for null before indexing.
     * Otherwise it returns six ints in a fixed order, with 0 for any missing parameter.
     */
    public int[] getBtLocFilterParams() {
        IToggle toggle = Apollo.getToggle("flpsdk_filter_gps_using_bt_loc");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            int[] params = new int[6];
            params[0] = exp.getParam("FILTER_COUNT_MAX", 0);
            params[1] = exp.getParam("FILTER_SPEED_MAX", 0);
            params[2] = exp.getParam("FILTER_HDOP_MAX", 0);
            params[3] = exp.getParam("LOC_LINE_ANGLE_CHANGED_MAX", 0);
            params[4] = exp.getParam("LOC_LINE_COUNT", 0);
            params[5] = exp.getParam("FILTER_ANGLE_MAX", 0);
            return params;
        }
        return null;
    }

    public Boolean isNeedSensorTrace() {
        // Any positive is_need_sensor_trace counts as on. The result is a boxed Boolean built from
        // a primitive comparison, so it is never null.
        return ApolloProxy.getInstance().getJammerExperiment().isNeedSensorTrace > 0;
    }

    /**
     * Matching ignores case because the input is upper-cased first, and the first match in the
     * order below wins. For example, "Huawei Nexus 6P" maps to "NEXUS_6P" because NEXUS is tested
     * before HUAWEI. A null argument throws NullPointerException at toUpperCase.
     */
    public String getDeviceModel(String str) {
        String model = "DEFAULT";
        str = str.toUpperCase();
        if (str.indexOf("NEXUS") >= 0) {
            model = "NEXUS_6P";
        } else if (str.indexOf("HUAWEI") >= 0) {
            model = "P9";
        } else if (str.indexOf("XIAOMI") >= 0) {
            model = "MINOTE";
        } else if (str.indexOf("OPPO") >= 0) {
            model = "OPPO_R9M";
        } else if (str.indexOf("VIVO") >= 0) {
            // VIVO gives the same result as no match at all.
            model = "DEFAULT";
        }

        return model;
    }

    /**
     * Parameters are read in seconds and multiplied by 1000. For example, the normal_min_interval
     * default of 20 becomes 20000. The order is [normal min, normal max, fusion min, fusion max],
     * and the result is null when the toggle denies.
     */
    public long[] getNlpRequestIntervals() {
        IToggle toggle = Apollo.getToggle("flpsdk_nlp_request_configure");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            long[] params = new long[4];
            params[0] = 1000 * exp.getParam("normal_min_interval", 20L);
            params[1] = 1000 * exp.getParam("normal_max_interval", 60L);
            params[2] = 1000 * exp.getParam("fusion_min_interval", 10L);
            params[3] = 1000 * exp.getParam("fusion_max_interval", 30L);
            return params;
        }
        return null;
    }

    public boolean isUseLocExitingTunnel() {
        // Shares its toggle with isUseLocInTunnel but reads a different parameter. Both a denied
        // toggle and a missing parameter give true.
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            String value = exp.getParam("flp_use_loc_exiting_tunnel", "true");
            return value.equals("true");
        }

        return true;
    }

    public boolean isUploadBtLocStatisticsOn() {
        IToggle toggle = Apollo.getToggle("flpsdk_upload_bluetooth_location_4_statistics");
        return toggle.allow();
    }

    /**
     * getJammerExperiment maps group 0, 1, 2 and 3 to CLOSE, ONLY_STRATEGY, ONLY_MODEL and
     * STRATEGY_MODEL. That order differs from the declaration order here, so ordinal() is not the
     * group number.
     */
    public enum FindJammerLocationEunm {
        //只使用策略
        ONLY_STRATEGY,
        //只使用模型
        ONLY_MODEL,
        //关闭
        CLOSE,
        //策略+模型
        STRATEGY_MODEL,
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ApolloProxy.
     * getJammerExperiment creates it from this.
     */
    public class JammerLocationExperiment {
        public boolean isOpen = false; //实验是否打开
        public int group = 0;       //组信息
        /**
         * Stays CLOSE unless the toggle allows and the group is 1 to 3.
         */
        public FindJammerLocationEunm locationMode = FindJammerLocationEunm.CLOSE;
        public int isIntercept = 0;  //1为拦截，0为不拦截
        public int isNeedSensorTrace = 0;
        public int maxTraceTime = 0;
        /**
         * The same 20000 is used when the toggle allows but the parameter is missing.
         */
        public int pushOmegaTimeBuffer = 20000;

        public JammerLocationExperiment() {
        }

        @Override
        public String toString() {
            return "FindJammerLocationApolloExperiment{" +
                    "isOpen=" + isOpen +
                    ", group=" + group +
                    ", fjle=" + locationMode +
                    ", is_intercept=" + isIntercept +
                    ", is_need_sensor_trace=" + isNeedSensorTrace +
                    ", max_trace_time=" + maxTraceTime +
                    ", push_omega_time_buffer=" + pushOmegaTimeBuffer +
                    '}';
        }
    }

    /**
     * Locks this instance while filling the static cache. The log line is written only on the call
     * that creates the object.
     */
    public synchronized JammerLocationExperiment getJammerExperiment() {
        if (null == jammerExperiment) {
            jammerExperiment = new JammerLocationExperiment();
            String toggleName = "locsdk_find_jammer_location_v2";
            IToggle toggle = Apollo.getToggle(toggleName);
            if (toggle.allow()) {
                IExperiment exp = toggle.getExperiment();
                jammerExperiment.group = exp.getIntParam("group", 0);
                jammerExperiment.isIntercept = exp.getIntParam("is_intercept", 0);
                jammerExperiment.isNeedSensorTrace = exp.getIntParam("is_need_sensor_trace", 0);
                jammerExperiment.maxTraceTime = exp.getIntParam("max_trace_time", 0);
                jammerExperiment.pushOmegaTimeBuffer = exp.getIntParam("push_omega_time_buffer", 20000);
                // No default branch: a group outside 0 to 3 leaves locationMode at CLOSE. For
                // example, group 5 turns both the jammer model and the jammer strategy off.
                switch (jammerExperiment.group) {
                    case 0:
                        jammerExperiment.locationMode = FindJammerLocationEunm.CLOSE;
                        break;
                    case 1:
                        jammerExperiment.locationMode = FindJammerLocationEunm.ONLY_STRATEGY;
                        break;
                    case 2:
                        jammerExperiment.locationMode = FindJammerLocationEunm.ONLY_MODEL;
                        break;
                    case 3:
                        jammerExperiment.locationMode = FindJammerLocationEunm.STRATEGY_MODEL;
                        break;
                }
            }
            LogHelper.logger.log("requestFindJammerLocationApolloExperiment = " + jammerExperiment);
        }
        return jammerExperiment;
    }

    public Boolean isJammerModelEnabled() {
        // True for groups 2 and 3.
        FindJammerLocationEunm locationMode = ApolloProxy.getInstance().getJammerExperiment().locationMode;

        if ((locationMode == FindJammerLocationEunm.ONLY_MODEL)
                || (locationMode == FindJammerLocationEunm.STRATEGY_MODEL)) {
            return true;
        }

        return false;
    }

    public boolean isTunnelUpdateEnabled() {

        // A denied toggle and a missing "enable" parameter both give false. Only the exact string
        // "true" enables it.
        IToggle toggle = Apollo.getToggle("flpsdk_update_tunnel");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            String isEnabled = exp.getParam("enable", "false");
            return isEnabled.equals("true");
        }

        return false;
    }

    public boolean isBtAbsoluteLocEnabled() {
        // Reads "apply_loc", not "enable". The default is false both ways.
        IToggle toggle = Apollo.getToggle("flpsdk_use_bluetooth_absolute_loc");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            String value = exp.getParam("apply_loc", "false");
            return value.equals("true");
        }

        return false;
    }

    public boolean isUseLocInTunnel() {

        // Same toggle as isUseLocExitingTunnel, read through the "flp_use_loc_in_tunnel"
        // parameter. The default is true.
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            String value = exp.getParam("flp_use_loc_in_tunnel", "true");
            return value.equals("true");
        }

        return true;
    }

    public boolean isGpsOutTunnelEnabled() {
        // False unless the toggle allows and "enable" is exactly "true".
        IToggle toggle = Apollo.getToggle("flp_sdk_gps_out_tunnel");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            String value = exp.getParam("enable", "false");
            return value.equals("true");
        }

        return false;
    }

    /**
     * Returns null when the toggle denies. Otherwise it returns seven ints in a fixed order, and
     * the defaults apply only to missing parameters.
     */
    public int[] getGnssShadeIdentifyParams() {
        IToggle toggle = Apollo.getToggle("flpsdk_gnss_shade_identify");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            int[] params = new int[7];
            params[0] = exp.getParam("enable", 0);
            params[1] = exp.getParam("identify_time", 30);
            params[2] = exp.getParam("gnss_info_valid_time", 2);
            params[3] = exp.getParam("gnss_absolute_threshold_value", 5);
            params[4] = exp.getParam("gnss_relative_threshold_value", 4);
            params[5] = exp.getParam("gnss_relative_line_angle", 10);
            params[6] = exp.getParam("gnss_relative_change_interval", 1);
            return params;
        }
        return null;
    }

    public long getBtLocRelativeTime() {
        // The parameter is named time_ms. The value 300 is returned both when the toggle denies
        // and when the parameter is missing.
        IToggle toggle = Apollo.getToggle("flpsdk_use_bt_loc_relative_time");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            return exp.getParam("time_ms", 300);
        }
        return 300;
    }

    public NetworkStatusConfig getNetworkStatusConfig() {
        // Cached on this instance even when the toggle denies, so the defaults then hold for this
        // object's lifetime.
        if (null == networkStatusConfig) {
            NetworkStatusConfig config = new NetworkStatusConfig();
            IToggle toggle = Apollo.getToggle("flp_sdk_net_work_status_config");
            if (toggle.allow()) {
                IExperiment exp = toggle.getExperiment();
                // Only the exact string "true" turns it on.
                config.isEnabled = exp.getParam("enable", "false").equals("true");
                // The 10000 fallback matches the class default, so minInterval is 10000 unless the
                // parameter sets it.
                config.minInterval = exp.getParam("min_interval", 10000);
            }
            networkStatusConfig = config;
        }
        return networkStatusConfig;
    }

    public static class NetworkStatusConfig {
        public boolean isEnabled = false;
        public int minInterval = 10000;
    }

    public Boolean isJammerStrategyEnabled() {
        // True for groups 1 and 3.
        FindJammerLocationEunm locationMode = ApolloProxy.getInstance().getJammerExperiment().locationMode;

        if ((locationMode == FindJammerLocationEunm.ONLY_STRATEGY)
                || (locationMode == FindJammerLocationEunm.STRATEGY_MODEL)) {
            return true;
        }

        return false;
    }

    public boolean isFusionStrategyEnabled() {
        // Reads "apply_fusion". Only "true" enables it, and a denied toggle gives false.
        IToggle toggle = Apollo.getToggle("flpsdk_fusion_strategy");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            String value = exp.getParam("apply_fusion", "false");
            return value.equals("true");
        }

        return false;
    }

    public Boolean isJammerInterceptOn() {
        // Any positive is_intercept turns interception on.
        return ApolloProxy.getInstance().getJammerExperiment().isIntercept > 0;
    }

    /** The dead-reckoning engine's GNSS use: whether it fuses raw GNSS, its fusion version and whether GNSS is WGS84. */
    public static class GnssSwitch {
        public boolean isVdrUseGnss = false;
        public int fusionVersion = 0;
        public boolean isUseGnss84 = false;
    }

    /** Read from the "flpsdk_gnss_switch" toggle on each call; defaults while it does not allow. */
    public GnssSwitch getGnssSwitch() {
        GnssSwitch s = new GnssSwitch();
        IToggle toggle = Apollo.getToggle("flpsdk_gnss_switch");
        // A null toggle is handled the same as a denied one. A new object is built on each call,
        // so nothing is cached.
        if (toggle != null && toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            // Only exactly 1 counts as on, so a value of 2 reads as off. This is stricter than the
            // positive test in getGnssExperiment.
            s.isVdrUseGnss = exp.getInt("vdr_use_gnss", 0) == 1;
            s.fusionVersion = exp.getInt("fusion_version", 0);
            s.isUseGnss84 = exp.getInt("use_gnss_84", 0) == 1;
        }
        return s;
    }

    /** The fusion data centre's switches: GNSS measurement listening and skipping the coordinate transform. */
    public static class FlpConfig {
        public boolean gnssListenerEnabled = false;
        public boolean skipCoordTransform = false;
    }

    /** Read from the "flpsdk_flp_config" toggle on each call; defaults while it does not allow. */
    public FlpConfig getFlpConfig() {
        FlpConfig c = new FlpConfig();
        // Built fresh on each call. A null or denying toggle leaves both switches false.
        IToggle toggle = Apollo.getToggle("flpsdk_flp_config");
        if (toggle != null && toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            // Each switch is on only when its parameter equals 1.
            c.gnssListenerEnabled = exp.getInt("gnss_listener", 0) == 1;
            c.skipCoordTransform = exp.getInt("skip_coord_transform", 0) == 1;
        }
        return c;
    }

    /** Whether the jammer filter cross-checks GPS jumps against wifi fixes ("flpsdk_jammer_wifi_check"). */
    public boolean isWifiCheckEnabled() {
        IToggle toggle = Apollo.getToggle("flpsdk_jammer_wifi_check");
        // A null toggle gives false rather than throwing.
        return toggle != null && toggle.allow();
    }

    /** Whether wifi fixes go to the dead-reckoning engine ("flpsdk_wifi_location_nav"). */
    public static boolean isOpenWifiLocationNav() {
        IToggle toggle = Apollo.getToggle("flpsdk_wifi_location_nav");
        return toggle != null && toggle.allow();
    }

    /** The network check of the location SDK (DNetWorkUtils): on, and how often. */
    public static class NetworkCheckConfig {
        /**
         * These fields have no initial values here; the location SDK's getNetworkCheckConfig
         * supplies them.
         */
        public boolean enabled;
        public long checkInterval;
    }

    public NetworkCheckConfig getNetworkCheckConfig() {
        // Passes through to the location SDK singleton on each call, with no caching on this side.
        return com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getInstance().getNetworkCheckConfig();
    }
}
