/*
 * Rewrites the timestamps of several location types (Android Location, LocData, FLPLocation,
 * DLocation, DIDILocation) to NTP-based wall-clock time. Each method first checks two switches
 * that are read once at class load, then checks whether the time service is available. The first
 * five methods share one calculation: they take the current NTP time and subtract how long ago the
 * fix was taken, measured on the elapsed-realtime clock. adjustDidiLocation runs only in the
 * opposite switch combination and stamps the current NTP time directly. Abnormal corrections are
 * logged at most once per throttle window, and the static throttle timestamps are shared between
 * methods.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

public class LocNTPHelper {
    // app绑定ntp开关
    public static final boolean ntpAdjustLocTimeEnabled =
            ApolloProxy.getInstance().isNtpAdjustLocTimeEnabled();
    public static final boolean ntpAdjustOnLocCreate =
            ApolloProxy.getInstance().isNtpAdjustWhenLocCreate();

    static {
        LogHelper.logInfo("NTP_ADJUST_LOCTIME_ENABLED=" + ntpAdjustLocTimeEnabled);
        LogHelper.logInfo("NTP_ADJUST_LOCTIME_WHEN_LOC_CREATE=" + ntpAdjustOnLocCreate);
    }

    /**
     * One hour (3,600,000 ms). A correction at least this large in either direction counts as
     * abnormal and gets an info log line.
     */
    public static final long ABNORMAL_DIFF_MS = 1 * 60 * 60 * 1000;
    /**
     * Minimum gap between two abnormal-info log lines written through the same throttle timestamp.
     */
    public static final long LOG_INTERVAL_MS = 5 * 1000;
    /**
     * Throttle timestamp for abnormal logs, shared by adjustSysLocationWithElapsedNanos,
     * adjustFlpLocation and adjustDLocation. A log from any one of them holds back the others for
     * LOG_INTERVAL_MS.
     */
    public static long lastFlpSysLogTime = 0;
    /**
     * Throttle timestamp used only by adjustLocation.
     */
    public static long lastSysLogTime = 0;

    /**
     * Corrects an Android Location using its own elapsed-realtime nanoseconds. It tags the
     * provider with the flp prefix and shares the FLP log throttle.
     */
    public static void adjustSysLocationWithElapsedNanos(Location sysLoc) {
        if (sysLoc == null) {
            return;
        }
        // 未开启绑定ntp时间开关/未开启创建时绑定ntp开关
        if (!ntpAdjustLocTimeEnabled || !ntpAdjustOnLocCreate) {
            return;
        }
        // NTP服务不可用
        if (!TimeServiceManager.getInstance().isAvailable()) {
            return;
        }
        // 计算rawTime时差偏离
        long elapsedMs = Utils.getElapsedRealtime();
        // Converts nanoseconds to milliseconds so the value can be compared with
        // Utils.getElapsedRealtime.
        long sysLocElapsedRealtimeMs = sysLoc.getElapsedRealtimeNanos() / 1000 / 1000;
        // 系统rawTime时间戳偏差
        long rawTimeDiffMs = elapsedMs - sysLocElapsedRealtimeMs;
        // The fix age must lie in [0, 5 min]. A negative age, or one over 300,000 ms, is treated
        // as zero, so the location simply gets the current NTP time.
        if (rawTimeDiffMs < 0 || rawTimeDiffMs > 5 * 60 * 1000) {
            // 定位对象时间戳异常情况 [正常条件rawTimeDiff应该为一个很小的时间差]
            rawTimeDiffMs = 0;
        }
        // 计算NTP时间戳 = NTP当前时间 - 定位对象rawTime时差偏差
        long correctTimestamp = TimeServiceManager.getInstance().getNtpTimeMillis() - rawTimeDiffMs;
        // NTP与系统时差偏差
        long adjustUseMs = correctTimestamp - sysLoc.getTime();
        // 将校准后的NTP时间赋给定位对象
        sysLoc.setTime(correctTimestamp);

        // 打印时差
        String provider = ETraceSource.flp.toString() + "-" + sysLoc.getProvider();
        LogHelper.logDebug("adjust ntp_time_diff=" + adjustUseMs + " provider=" + provider);

        if (Math.abs(adjustUseMs) >= ABNORMAL_DIFF_MS) {
            long curSysTime = System.currentTimeMillis();

            if (curSysTime - lastFlpSysLogTime > LOG_INTERVAL_MS) {
                // Fields in order: elapsed now, fix elapsed, clamped age, corrected time,
                // correction, current system time.
                LogHelper.logInfo("adjustFLPTime abnormal info:" + elapsedMs + "," + sysLocElapsedRealtimeMs + "," + rawTimeDiffMs + "," + correctTimestamp + "," + adjustUseMs + "," + curSysTime);
                lastFlpSysLogTime = curSysTime;
            }
        }

        // omega 埋点
        OmegaUtils.reportNtpAdjust(provider, adjustUseMs, elapsedMs, sysLocElapsedRealtimeMs,
                rawTimeDiffMs, correctTimestamp);
    }

    /**
     * Same correction as above, except the fix age comes from Utils.getLocationTimeMillis. It also
     * marks the location as carrying an NTP timestamp, and it uses its own log throttle.
     */
    public static void adjustLocation(Location sysLoc) {
        if (sysLoc == null) {
            return;
        }
        // 未开启绑定ntp时间开关/未开启创建时绑定ntp开关
        if (!ntpAdjustLocTimeEnabled || !ntpAdjustOnLocCreate) {
            return;
        }
        // NTP服务不可用
        if (!TimeServiceManager.getInstance().isAvailable()) {
            return;
        }
        // 计算rawTime时差偏离
        long elapsedMs = Utils.getElapsedRealtime();
        // This value is subtracted from the elapsed-realtime clock, so it must be on that same
        // clock, in milliseconds.
        long sysLocElapsedRealtimeMs = Utils.getLocationTimeMillis(sysLoc);
        // 系统rawTime时间戳偏差
        long rawTimeDiffMs = elapsedMs - sysLocElapsedRealtimeMs;
        if (rawTimeDiffMs < 0 || rawTimeDiffMs > 5 * 60 * 1000) {
            // 定位对象时间戳异常情况 [正常条件rawTimeDiff应该为一个很小的时间差]
            rawTimeDiffMs = 0;
        }
        // 计算NTP时间戳 = NTP当前时间 - 定位对象rawTime时差偏差
        long correctTimestamp = TimeServiceManager.getInstance().getNtpTimeMillis() - rawTimeDiffMs;
        // NTP与系统时差偏差
        long adjustUseMs = correctTimestamp - sysLoc.getTime();
        // 将校准后的NTP时间赋给定位对象
        sysLoc.setTime(correctTimestamp);
        // Only this method sets the NTP-timestamp mark. The other adjusters change the time
        // without it.
        Utils.setUseNtpTimestamp(sysLoc, true);

        // 打印时差
        String provider = sysLoc.getProvider();
        LogHelper.logDebug("adjust ntp_time_diff=" + adjustUseMs + " provider=" + provider);

        if (Math.abs(adjustUseMs) >= ABNORMAL_DIFF_MS) {
            long curSysTime = System.currentTimeMillis();

            if (curSysTime - lastSysLogTime > LOG_INTERVAL_MS) {
                LogHelper.logInfo("adjustSysLocTime abnormal info:" + elapsedMs + "," + sysLocElapsedRealtimeMs + "," + rawTimeDiffMs + "," + correctTimestamp + "," + adjustUseMs + "," + curSysTime);
                lastSysLogTime = curSysTime;
            }
        }

        // omega 埋点
        OmegaUtils.reportNtpAdjust(provider, adjustUseMs, elapsedMs, sysLocElapsedRealtimeMs,
                rawTimeDiffMs, correctTimestamp);
    }

    /**
     * Corrects LocData in place with the same age-based formula. It only writes a debug line: no
     * abnormal log and no Omega report.
     */
    public static void adjustLocData(LocData lData) {
        if (lData == null) {
            return;
        }
        // 未开启绑定ntp时间开关/未开启创建时绑定ntp开关
        if (!ntpAdjustLocTimeEnabled || !ntpAdjustOnLocCreate) {
            return;
        }
        // NTP服务不可用
        if (!TimeServiceManager.getInstance().isAvailable()) {
            return;
        }
        // 计算rawTime时差偏离
        long elapsedMs = Utils.getElapsedRealtime();
        // LocData.elapsedRealtime is used directly as milliseconds.
        long sysLocElapsedRealtimeMs = lData.elapsedRealtime;
        // 系统rawTime时间戳偏差
        long rawTimeDiffMs = elapsedMs - sysLocElapsedRealtimeMs;
        if (rawTimeDiffMs < 0 || rawTimeDiffMs > 5 * 60 * 1000) {
            // 定位对象时间戳异常情况 [正常条件rawTimeDiff应该为一个很小的时间差]
            rawTimeDiffMs = 0;
        }
        // 计算NTP时间戳 = NTP当前时间 - 定位对象rawTime时差偏差
        long correctTimestamp = TimeServiceManager.getInstance().getNtpTimeMillis() - rawTimeDiffMs;
        // NTP与系统时差偏差
        long adjustUseMs = correctTimestamp - lData.timestamp;
        // 将校准后的NTP时间赋给定位对象
        lData.timestamp = correctTimestamp;

        // 打印时差
        LogHelper.logDebug("didinlp adjust ntp_time_diff=" + adjustUseMs);
    }

    /**
     * FLPLocation version. It uses the FLP throttle and provider prefix, so its logs compete with
     * adjustDLocation and adjustSysLocationWithElapsedNanos.
     */
    public static void adjustFlpLocation(FLPLocation flpLocation) {
        if (flpLocation == null) {
            return;
        }

        if (!ntpAdjustLocTimeEnabled || !ntpAdjustOnLocCreate) {
            return;
        }

        // NTP服务不可用
        if (!TimeServiceManager.getInstance().isAvailable()) {
            return;
        }

        long elapsedMs = Utils.getElapsedRealtime();
        long sysLocElapsedRealtimeMs = flpLocation.getElapsedRealtime();
        long rawTimeDiffMs = elapsedMs - sysLocElapsedRealtimeMs;
        // Same [0, 5 min] clamp as the other adjusters.
        if (rawTimeDiffMs < 0 || rawTimeDiffMs > 5 * 60 * 1000) {
            rawTimeDiffMs = 0;
        }

        long correctTimestamp = TimeServiceManager.getInstance().getNtpTimeMillis() - rawTimeDiffMs;
        long adjustUseMs = correctTimestamp - flpLocation.getTimestamp();
        flpLocation.setTimestamp(correctTimestamp);

        String provider = ETraceSource.flp.toString() + "-" + flpLocation.getProvider();
        LogHelper.logDebug("adjust ntp_time_diff=" + adjustUseMs + " provider=" + provider);

        if (Math.abs(adjustUseMs) >= ABNORMAL_DIFF_MS) {
            long curSysTime = System.currentTimeMillis();

            if (curSysTime - lastFlpSysLogTime > LOG_INTERVAL_MS) {
                LogHelper.logInfo("adjustFLPTime abnormal info:" + elapsedMs + "," + sysLocElapsedRealtimeMs + "," + rawTimeDiffMs + "," + correctTimestamp + "," + adjustUseMs + "," + curSysTime);
                lastFlpSysLogTime = curSysTime;
            }
        }

        OmegaUtils.reportNtpAdjust(provider, adjustUseMs, elapsedMs, sysLocElapsedRealtimeMs,
                rawTimeDiffMs, correctTimestamp);
    }

    /**
     * DLocation version. It is identical in flow to adjustFlpLocation and shares the same throttle
     * timestamp.
     */
    public static void adjustDLocation(DLocation dLocation) {
        if (dLocation == null) {
            return;
        }

        if (!ntpAdjustLocTimeEnabled || !ntpAdjustOnLocCreate) {
            return;
        }

        // NTP服务不可用
        if (!TimeServiceManager.getInstance().isAvailable()) {
            return;
        }

        long elapsedMs = Utils.getElapsedRealtime();
        long sysLocElapsedRealtimeMs = dLocation.getElapsedRealtimeMs();
        long rawTimeDiffMs = elapsedMs - sysLocElapsedRealtimeMs;
        if (rawTimeDiffMs < 0 || rawTimeDiffMs > 5 * 60 * 1000) {
            rawTimeDiffMs = 0;
        }

        long correctTimestamp = TimeServiceManager.getInstance().getNtpTimeMillis() - rawTimeDiffMs;
        long adjustUseMs = correctTimestamp - dLocation.getTime();
        dLocation.setTime(correctTimestamp);

        String provider = ETraceSource.flp.toString() + "-" + dLocation.getProvider();
        LogHelper.logDebug("adjust ntp_time_diff=" + adjustUseMs + " provider=" + provider);

        if (Math.abs(adjustUseMs) >= ABNORMAL_DIFF_MS) {
            long curSysTime = System.currentTimeMillis();

            if (curSysTime - lastFlpSysLogTime > LOG_INTERVAL_MS) {
                LogHelper.logInfo("adjustFLPTime abnormal info:" + elapsedMs + "," + sysLocElapsedRealtimeMs + "," + rawTimeDiffMs + "," + correctTimestamp + "," + adjustUseMs + "," + curSysTime);
                lastFlpSysLogTime = curSysTime;
            }
        }

        OmegaUtils.reportNtpAdjust(provider, adjustUseMs, elapsedMs, sysLocElapsedRealtimeMs,
                rawTimeDiffMs, correctTimestamp);
    }

    /**
     * Dispatch-time adjustment. It stamps the current NTP time with no age subtraction, so the fix
     * age is ignored.
     */
    public static void adjustDidiLocation(DIDILocation didiLocation) {
        if (didiLocation == null) {
            return;
        }

        // 仅在开启绑定ntp且未在创建时绑定的情况下，分发时绑定
        if (!ntpAdjustLocTimeEnabled || ntpAdjustOnLocCreate) {
            return;
        }
        // NTP服务不可用
        if (!TimeServiceManager.getInstance().isAvailable()) {
            return;
        }

        long ntpTime = TimeServiceManager.getInstance().getNtpTimeMillis();

        long adjustUseMs = ntpTime - didiLocation.getTime();

        LogHelper.logDebug("dispatch adjust ntp_time_diff=" + adjustUseMs);

        didiLocation.setTime(ntpTime);
    }
}
