/*
 * Holds the SDK's process-wide reporting settings as mutable static fields: fixed limits and URL
 * pieces, feature switches, timing and sampling values, and hooks the host app fills in. Nothing
 * here is synchronized or validated, so an assignment takes effect for every later reader, which
 * sees whatever was last written. Every provider hook and customEventSink start null, and the two
 * recordEvent methods forward to the sink only when one has been set, otherwise dropping the
 * event.
 */
package com.didichuxing.mas.sdk.quality.report;

import com.didichuxing.mas.sdk.quality.report.customevent.CustomEventSink;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportConfig {

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, three mebibytes.
     */
    public static final int MAX_LOG_BYTES = 3 * 1024 * 1024;
    // 字符串默认值
    public static final String EMPTY_STRING = "";
    /**
     * 600,000 ms, ten minutes.
     */
    public static final long TIMEOUT_MS = 600000;
    public static final String HTTP_SCHEME = "http://";
    public static final String HTTPS_SCHEME = "https://";
    /**
     * Shared mutable list that addTags only appends to, so tags accumulate for the life of the
     * process.
     */
    public static List<String> tagList = new ArrayList<>();

    public static boolean debugMode = false;
    public static String sdkVersion =  "1.0";

    /**
     * Hosts carry no scheme, and each path below begins with a slash.
     */
    public static String omgupHost = "upload.report.example";

    public static String apmHost = "apm.report.example";

    public static String customCrashPath = "/api/crash/custom/android";

    public static String crashPath = "/api/crash/android";

    public static String statPath = "/api/stat/android";

    public static String statDebugPath = "/api/statdebug/android";

    public static String cdnPath = "/cdn/android";

    public static String syncConfigPath = "/syncconfig/android";

    public static String realtimeStatPath = "/api/realtime/stat/android";

    public static boolean crashReportEnabled = false;

    public static String deviceId = null;

    public static boolean statEnabled = true;

    public static boolean crashEnabled = true;

    public static boolean ioEnabled = true;

    public static boolean networkStatEnabled = true;

    public static boolean lifecycleEnabled = true;

    public static int cpuThreshold = 70;

    public static float screenHeight = 1080.0f;

    public static boolean debugLogEnabled = false;

    public static boolean memoryStatEnabled = true;

    public static boolean diskEnabled = false;

    public static boolean anrEnabled = false;

    public static boolean fpsEnabled = true;

    public static boolean frameEnabled = true;

    public static boolean pageEnabled = false;

    public static boolean netTraceEnabled = false;

    public static boolean batteryStatEnabled = false;

    public static boolean launchEnabled = false;

    /**
     * Evaluates in int to 1,800,000 ms, thirty minutes, then widens to long.
     */
    public static long sessionGapMs = 1000 * 60 * 30;

    public static long requestIntervalMs = 15000;

    public static double sampleLimit = 300.0;

    public static double sampleRatio = 0.001;

    public static int maxStackDepth = 50;

    public static boolean sampleEnabled = true;

    public static boolean secureEnabled = false;

    /**
     * 900,000 ms, fifteen minutes.
     */
    public static long cacheExpireMs = 1000 * 60 * 15;

    public static long sessionTimeoutMs = 1000 * 10;

    public static long maxSessions = 6;

    public static float sampleRate = 1.0f;

    public static boolean ignoreNetwork = false;

    public static boolean uploadOnWifi = true;

    public static int maxCacheSize = 300;

    /**
     * Declared int: 3,600,000 ms, one hour.
     */
    public static int logExpireMs = 1000 * 60 * 60;

    public static int uploadIntervalMs = 1000 * 60 * 15;

    /**
     * The product 604,800,000 (seven days) is computed in int arithmetic and widened only on
     * assignment. It fits below Integer.MAX_VALUE (2,147,483,647), but a span beyond about 24.8
     * days would wrap before widening unless one operand is a long literal.
     */
    public static long retentionMs = 1000 * 60 * 60 * 24 * 7;

    /**
     * Same int-computed seven days as retentionMs.
     */
    public static long cleanIntervalMs = 1000 * 60 * 60 * 24 * 7;

    public static int threadCount = 1;

    public static boolean verbose = false;

    public static int batchSize = 300;

    public static int maxRecords = 1000;

    public static int retryCount = 10;

    public static String appKey = null;

    public static float memoryThreshold = 0.38f;

    public static String userAgent = EMPTY_STRING;

    public static String buildId = EMPTY_STRING;

    public static String channelName = EMPTY_STRING;

    public static long lastUploadTime = -1;

    public static boolean forceUpload = false;

    public static int maxRetry = 5;

    public static final String[] STAT_KEYS = new String[]{
            "url", "time", "stateCode", "errorCode", "down", "up"
    };

    public static int minFps = 150;

    public static int maxAnrCount = 10;

    public static int maxTraceCount = 10;

    public static int maxLogCount = 10;

    public static long anrTimeoutMs = 1000 * 60;

    public static long startupTimeoutMs = 1000 * 3;

    public static int frameSampleCount = 60;

    public static long eventIntervalMs = 1000;

    public static boolean uploadOnStart = true;

    public static int queueSize = 500;

    public static boolean recordAll = false;

    public static boolean compressEnabled = false;

    public static long dumpIntervalMs = 1000;

    public static ConfigListener configListener = null;

    public static String sessionId = null;

    public static String processName = EMPTY_STRING;

    public static int traceTag = 0;

    public static boolean pendingUpload = false;

    public static boolean slowStartup = false;

    public static boolean networkDebug = false;

    public static long largeFileThreshold = 300000L;

    public static int[] sampleBuckets = new int[]{5, 10, 20};

    public static long idleUploadMs = 30000;

    public static boolean gzipEnabled = false;

    public static boolean dumpEnabled = false;

    public static boolean reportOnExit = true;

    public static boolean strictMode = false;

    public static String region = EMPTY_STRING;

    /**
     * Each hook here stays null until the host assigns it, so readers must null-check as
     * recordEvent does for customEventSink.
     */
    public static LoadProvider loadProvider;
    public static DebugFlagProvider debugFlagProvider;
    public static TagProvider tagProvider;
    public static AppVersionProvider appVersionProvider;
    public static SdkInfoProvider sdkInfoProvider;
    /**
     * Names and types differ on this line and the next: tokenProvider holds a DeviceInfoProvider
     * and deviceInfoProvider holds a CityIdProvider, so go by the declared type.
     */
    public static DeviceInfoProvider tokenProvider;
    public static CityIdProvider deviceInfoProvider;
    public static PhoneProvider phoneProvider;
    public static UiCidProvider uiCidProvider;
    public static UidProvider uidProvider;
    public static ChannelProvider channelProvider;
    public static ExtraInfoProvider extraInfoProvider;
    public static DidiDeviceIdProvider didiDeviceIdProvider;
    public static TimeOffsetProvider timeOffsetProvider;
    public static HotPatchProvider hotPatchProvider;
    public static SampleRateProvider sampleRateProvider;
    public static IdProvider idProvider;
    public static CustomEventSink customEventSink;

    /**
     * Plain assignment with no side effects, the same as writing debugMode directly.
     */
    public static void setDebugMode(boolean debugMode) {
        ReportConfig.debugMode = debugMode;
    }

    /**
     * Appends every element in order without removing duplicates, so adding the same list twice
     * doubles its tags. An empty list changes nothing, and a null argument makes ArrayList.addAll
     * throw NullPointerException.
     */
    public static void addTags(List<String> tags) {
        tagList.addAll(tags);
    }

    /**
     * With no sink the event is silently discarded; with one, all four arguments pass through
     * unchanged.
     */
    public static void recordEvent(String eventId, String label, String key, boolean isDev) {
        if (customEventSink != null) {
            customEventSink.recordEvent(eventId, label, key, isDev);
        }
    }

    /**
     * Two-argument form of the same null-guarded forwarding, calling the sink's matching overload.
     */
    public static void recordEvent(String eventId, String label) {
        if (customEventSink != null) {
            customEventSink.recordEvent(eventId, label);
        }
    }

    /**
     * Single-method callback returning a configuration string; the instance in use is held in
     * configListener, null by default.
     */
    public interface ConfigListener {
        String getConfig();
    }

    @Deprecated
    public interface PhoneProvider {
        String getPhone();
    }

    @Deprecated
    public interface LoadProvider {
        /**
         * 获取负载值
         */
        double[] getLoad();
    }

    @Deprecated
    public interface DebugFlagProvider {
        /**
         * 是否开启调试
         */
        boolean isEnabled();
    }

    /**
     * 获取标签
     */
    public interface TagProvider {
        List<String> getTags();
    }

    public interface AppVersionProvider {
        String getAppVersion();
    }

    public interface SdkInfoProvider {
        String getSdkInfo();
    }

    public interface DeviceInfoProvider {
        String getDeviceInfo();
    }

    public interface CityIdProvider {
        int getCityId();
    }

    public interface UiCidProvider {
        String getUiCid();
    }

    public interface UidProvider {
        String getUid();
    }

    public interface ChannelProvider {
        String getChannel();
    }

    public interface ExtraInfoProvider {
        Map<String, Object> getExtraInfo();
    }

    public interface DidiDeviceIdProvider {
        String getDidiDeviceId();
    }

    public interface TimeOffsetProvider {
        long getTimeOffset();
    }

    public interface HotPatchProvider {
        long getHotPatchVersion();
    }

    public interface SampleRateProvider {
        int getSampleRate();
    }

    public interface IdProvider {
        String getId();
    }

}
