/*
 * Keeps a time-limited buffer of log lines and hands them out as a JSON array. Both addLog and
 * getLogList first call refreshParam, which reads the allow flag and window length from the Apollo
 * toggle. While allow is false, nothing is stored and getLogList returns "". A single shared
 * instance guards the list with a read/write lock. refreshParam itself is synchronized on the
 * instance.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.Nullable;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;

public class UgcLogUploadManager {

    public static final int LIMIT_TIME_MS = 10000;
    public static final int MAX_READ_TIMES = 3;
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    /**
     * When set, each refreshParam call turns logging on with a 10000 ms window, whatever Apollo
     * returned.
     */
    public static boolean forceAllow = false;
    // lock
    public final ReadWriteLock rwLock;
    // log list
    public final List<Log> logs;
    // upload config read from Apollo
    public LogForUploadUGCParam param;
    /**
     * Counts Apollo reads. Together with lastReadTime it is only touched inside the synchronized
     * refreshParam.
     */
    public int readCount;
    public long lastReadTime;

    private UgcLogUploadManager() {
        logs = new LinkedList<>();
        rwLock = new ReentrantReadWriteLock();
    }

    public static UgcLogUploadManager getInstance() {
        return Holder.getInstance();
    }

    public static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

    public final synchronized void refreshParam() {
        // The toggle is read on first use, and then again only while fewer than three reads have
        // happened and more than 10 s have passed. After the third read, param stays fixed.
        if (param == null || (readCount < MAX_READ_TIMES && (System.currentTimeMillis() - lastReadTime > LIMIT_TIME_MS))) {
            // A disabled toggle leaves the defaults allow=false and limitTime=0.
            param = new LogForUploadUGCParam();

            IToggle toggle = Apollo.getToggle("map_loc_upload_extendinfo");
            if (toggle.isEnabled()) {
                int isAllowOpen = toggle.getConfig().getInt("is_location_on", 0);
                param.allow = isAllowOpen == 1;
                // location_time is given in seconds. For example, a value of 30 becomes a 30000 ms
                // window.
                param.limitTime = toggle.getConfig().getInt("location_time", 0) * 1000;
            }
            LogHelper.log(param.toString());

            ++readCount;
            lastReadTime = System.currentTimeMillis();

            LogHelper.log("initLogForUploadUGCParam after init, mReadApolloTimes: " + readCount);
        }
        if (forceAllow) {
            param.allow = true;
            param.limitTime = LIMIT_TIME_MS;
        }
    }

    /**
     * Appends under the write lock and then drops entries from the head. The head is always the
     * oldest, because entries are only added at the tail while the lock is held.
     */
    public void addLog(String logMessage) {
        refreshParam();

        if (!param.allow) {
            return;
        }
        Lock uptimeLock = this.rwLock.writeLock();
        try {
            uptimeLock.lock();
            Date time = new Date();
            logs.add(new Log(logMessage, time));
            // drop entries older than the allowed time window
            while (true) {
                if (logs.isEmpty()) {
                    return;
                }
                Log head = logs.get(0);
                // Example: with limitTime 10000, a head entry 12000 ms older than the new entry is
                // removed, and trimming stops at the first entry within the window.
                if (time.getTime() - head.time.getTime() > param.limitTime) {
                    logs.remove(0);
                } else {
                    return;
                }
            }
        } finally {
            uptimeLock.unlock();
        }
    }

    @Nullable
    public String getLogList() {
        refreshParam();
        if (!param.allow) {
            return "";
        }
        ReadWriteLock readWriteLock = this.rwLock;
        Lock readLock = readWriteLock.readLock();
        try {
            readLock.lock();
            JSONArray jsonArray = new JSONArray();
            for (Log log : logs) {
                jsonArray.put(log.formattedLog);
            }
            LogHelper.log("LogForUploadUGC, getLogList:" + logs.size());
            return jsonArray.toString();
        } catch (Exception e) {
            String str = "";
            String obj = "getLogList, e:" + e.getMessage();
            LogHelper.log(obj);
            return str;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * INSTANCE is created when Holder is first initialized, which happens on the first getInstance
     * call. JVM class initialization makes that creation happen once.
     */
    public static class Holder {
        public static final UgcLogUploadManager INSTANCE = new UgcLogUploadManager();

        private Holder() {
        }

        public static UgcLogUploadManager getInstance() {
            return INSTANCE;
        }
    }

    public static class Log {
        public final String content;
        public final Date time;
        public final String formattedLog;

        public Log(String content, Date time) {
            this.content = content;
            this.time = time;
            // The timestamp and the thread name are fixed at construction. In addLog, construction
            // happens on the caller's thread while the write lock is held.
            this.formattedLog = getDateFormat().format(time.getTime()) + " " + Thread.currentThread().getName() + " " + content;
        }
    }

    public static class LogForUploadUGCParam {
        /**
         * The window length in milliseconds, used by addLog to age out entries.
         */
        public int limitTime;
        public boolean allow;

        @Override
        public String toString() {
            return "LogForUploadUGCParam{isAllow=" + allow + ", isLimitTime=" + limitTime + '}';
        }
    }
}
