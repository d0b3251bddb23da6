/*
 * Gathers shared constants into nested interfaces: bit flags with their configuration keys,
 * numeric code sets, value bounds, retry limits and storage names. It also holds string keys, file
 * names and identifiers as static final fields of the outer class. Because interface fields are
 * implicitly static and final, every value is a compile-time constant and is inlined wherever it
 * is used.
 */
package com.didichuxing.tracklib.hundredtwentytwotbrzim;

public class TrackerConstants {

    public static final String securityTrackerPath = "/security_tracker/";

    public interface ExtraCodes {
        int code = 259;
    }

    /**
     * Flags are written as single bits (1 << n), so they can be combined with | and tested with &;
     * for example, configMapFlag is 4 and exemptDistractionFlag is 256.
     */
    public interface FeatureFlags {
        String enableNetworkCacheKey = "enable_network_cache";
        /**
         * 1 << 5 is 32.
         */
        int networkCacheFlag = 1 << 5;
        int networkCacheEnabledValue = 1;

        String exemptDistractionKey = "tracks_open_exempt_distraction";
        int exemptDistractionFlag = 1 << 8;

        String bizConfigKey = "tracks_biz_config_android";
        String omegaLimitCommonKey = "omega_limit_common";

        String enableLogKey = "enable_log";
        int enableLogFlag = 1 << 5;
        /**
         * 1 << 1 is 2, which differs from the flag value of 32.
         */
        int enableLogValue = 1 << 1;
        int bizConfigFlag = 1 << 7;
        int bizConfigValue = 1 << 4;

        String configMapKey = "tracks_open_config_map_android";
        int configMapFlag = 1 << 2;
        int configMapValue = 1 << 9;

        String configLimitMapKey = "tracks_config_limit_map";
        int configLimitMapFlag = 1 << 6;

        String sensorModelConfigKey = "tracks_sensor_model_config";
        /**
         * Equal to 1 << 0, the lowest bit.
         */
        int sensorModelFlag = 1;
        int sensorModelValue = 1;
        /**
         * 1 << 10 is 1024.
         */
        int sensorModelLimit = 1 << 10;

        int heartBeatFlag = 1 << 3;
        String omegaLimitHeartBeatKey = "omega_limit_heart_beat";
        int omegaLimitHeartBeatValue = 1;
    }

    /**
     * Each name spells out its own value, so the code is read by number rather than by meaning.
     */
    public interface StatusCodes {
        int statusMinusTwo = -2;
        int statusMinusOne = -1;
        int status0 = 0;
        int status1 = 1;
        int status2 = 2;
        int status3 = 3;
        int status4 = 4;
    }

    public interface ResultCodes {
        int resultMinusOne = -1;
        int result1 = 1;
        int result2 = 2;
        int result3 = 3;
        int result4 = 4;
    }

    public interface LevelCodes {
        int levelOne = 1;
        int levelTwo = 2;
        int levelThree = 3;
    }

    public interface StateCodes2 {
        int code0 = 0;
        int code1 = 1;
        int code2 = 2;
        int code3 = 3;
        int code4 = 4;
        int code5 = 5;
    }

    /**
     * Holds the same two values as ModeCodes; the two are separate types, so a reference names one
     * set or the other.
     */
    public interface AltModeCodes {
        int modeOne = 1;
        int modeTwo = 2;
    }

    public interface ModeCodes {
        int modeOne = 1;
        int modeTwo = 2;
    }

    /**
     * Runs from 0 to 4 and then jumps to 9; StateCodes2 covers 0 to 5 with no gap.
     */
    public interface StateCodes {
        int code0 = 0;
        int code1 = 1;
        int code2 = 2;
        int code3 = 3;
        int code4 = 4;
        int code9 = 9;
    }

    /**
     * Two symmetric bounds around zero: an inner one of ±100 and an outer one of ±200.
     */
    public interface ValueRange {
        int upperLimit = 100;
        int lowerLimit = -100;
        int zero = 0;
        int maxLimit = 200;
        int minLimit = -200;
    }

    public interface RetryLimits {
        /**
         * 5000 ms is five seconds.
         */
        int timeoutMs = 5000;
        int maxRetries = 3;
        int batchSize = 10;
    }

    public interface DbKeys {
        String databaseName = "security_tracker_database";
        String requestsName = "security_tracker_requests";
    }

    public interface MmkvKeys {
        String mmkvName = "security_tracker_mmkv";
    }

    public static final String backgroundEventKey = "SP_EVENT_BACKGROUND";
    public static final String eventPhoneKey = "SP_EVENT_PHONE";
    public static final String driverInfoPrefKey = "SP_DRIVER_INFO";
    public static final String callRecordPrefKey = "SP_CALL_RECORD";
    public static final String driverCoordinateKey = "SP_KEY_DRIVER_COORDINATE";
    public static final String warnDataKey = "SP_KEY_WARN_DATA";
    public static final String warnDataVersionKey = "SP_KEY_WARN_DATA_VERSION";
    public static final String driverNameKey = "SP_DRIVER_NAME";
    public static final String driverCountryKey = "SP_KEY_DRIVER_COUNTRY";

    public static final String lastWarnCityKey = "SP_KEY_LAST_WARN_WARNING_CITY";
    /**
     * Can be passed by name to String.getBytes(String) or new String(byte[], String).
     */
    public static final String charsetName = "UTF-8";

    public static final String deviceIdFileName = "device_id.txt";
    public static final String deviceIdName = "device_id";
    public static final String deviceIdColumn = "COLUMN_DEVICE_ID";
    public static final String deviceIdAuthoritySuffix = ".provider.securitytracker.deviceid";

    public static final String sdkVersion = "CJ-1.0.0";
    /**
     * A String rather than an int, so compare it with equals, not ==.
     */
    public static final String invalidId = "-1";
}
