/*
 * Routes formatted log messages to Android's console Log and to a remote logger, each behind its
 * own static switch. Every public method fixes a priority and calls logSafe, which swallows any
 * exception from logInternal so that logging never throws into callers. logInternal formats the
 * message once, prints it to the console when that is enabled, and forwards INFO and higher to the
 * remote logger when that is enabled. setLogDirectory swaps the remote logger for a file-backed
 * one. By default the console is off and remote is on, so verbose and debug calls produce no
 * output.
 */
package com.sdk.poibase;

import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.logging.DiDiLogger;
import com.didi.sdk.logging.DiDiLoggerFactory;

import java.io.File;

/**
 * 日志工具类
 */
public class PoiLogger {

    private static final String TAG = "PoiBaseSDK";

    /**
     * Remote output goes to whichever instance is current here; setLogDirectory may replace it.
     */
    private static DiDiLogger logger = DiDiLoggerFactory.getLogger(TAG);

    private static boolean consoleLogEnabled = false;

    private static boolean remoteLogEnabled = true;

    private PoiLogger() {
    }

    /**
     * 控制控制台日志记录开关
     *
     * @param enabled 是否开启
     */
    static void setConsoleLogEnabled(boolean enabled) {
        consoleLogEnabled = enabled;
    }

    /**
     * 控制线上日志记录开关
     *
     * @param enabled 是否开启
     */
    static void setRemoteLogEnabled(boolean enabled) {
        remoteLogEnabled = enabled;
    }

    /**
     * 指定日志记录的目标目录
     *
     * @param dir 输出日志文件的目录
     */
    static void setLogDirectory(File dir) {
        // A null, missing or non-directory path leaves the current logger unchanged.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            logger = new FileLogger(dir);
        }
    }

    /**
     * Holds a tag and a location that logInternal places around the console text.
     */
    private static class CallerInfo {
        private String tag;
        private String location;

        private CallerInfo() {
            this.tag = "";
            this.location = "";
        }

        private CallerInfo(String tag, String location) {
            this.tag = tag;
            this.location = location;
        }
    }

    /**
     * 根据当前堆栈轨迹构建调用者信息
     *
     * @param tag 指定Tag
     * @return 调用者信息
     */
    private static CallerInfo buildCallerInfo(String tag) {
        // The index of caller in stack trace.
        final int CALLER_INDEX = 5;

        CallerInfo callerInfo = new CallerInfo();
        StackTraceElement[] traceList = Thread.currentThread().getStackTrace();
        if (traceList != null && traceList.length > CALLER_INDEX) {
            StackTraceElement traceElement = traceList[CALLER_INDEX];
            String callerClass = traceElement.getClassName();
            String callerTag = "";
            if (!TextUtils.isEmpty(callerClass)) {
                String fileName = traceElement.getFileName();
                callerTag = !TextUtils.isEmpty(fileName) && fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : "";
                callerInfo.tag = TextUtils.isEmpty(callerTag) ? callerClass.substring(callerClass.lastIndexOf(".") + 1, callerClass.length()) : callerTag;
                callerInfo.location = " (" + traceElement.getFileName() + ":" + traceElement.getLineNumber() + ") ";
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            callerInfo.tag = tag;
        }
        return callerInfo;
    }

    /**
     * Catches any Exception, for example the IllegalFormatConversionException that String.format
     * throws for a "%d" pattern given a String, and drops that line silently.
     */
    private static void logSafe(int priority, Throwable throwable, String tag, String msg, Object... args) {
        try {
            logInternal(priority, throwable, tag, msg, args);
        } catch (Exception ignored) {

        }
    }

    /**
     * 底层日志输出
     *
     * @param priority  日志输出等级
     * @param throwable 异常
     * @param msg       输出内容
     * @param args      消息参数
     */
    private static void logInternal(int priority, Throwable throwable, String tag, String msg, Object... args) {
        // Returns only when there is neither text nor a throwable; a throwable on its own still
        // logs, with empty text.
        if (TextUtils.isEmpty(msg) && throwable == null) {
            return;
        }

        // The location is always empty here, and a null tag prints as "null" in console lines.
        CallerInfo info = new CallerInfo(tag, "");
        String content = null;
        String logContent = "";

        if (consoleLogEnabled) {
            // For info("Net", "took %dms", 120), content is "took 120ms" and logContent is "Net
            // took 120ms " with a trailing space.
            content = TextUtils.isEmpty(msg) ? "" : String.format(msg, args);
            logContent = info.tag + " " + content + " " + info.location;
            if (!TextUtils.isEmpty(logContent)) {
                // VERBOSE, DEBUG and INFO drop the throwable, and only WARN and ERROR print it.
                // Any other priority value prints nothing.
                switch (priority) {
                    case Log.DEBUG:
                        Log.d(tag, logContent);
                        break;
                    case Log.INFO:
                        Log.i(tag, logContent);
                        break;
                    case Log.VERBOSE:
                        Log.v(tag, logContent);
                        break;
                    case Log.WARN:
                        Log.w(tag, logContent, throwable);
                        break;
                    case Log.ERROR:
                        Log.e(tag, logContent, throwable);
                        break;
                }
            }
        }

        // Only INFO and higher priorities are logged remotely.
        if (remoteLogEnabled && priority >= Log.INFO) {
            // Reuses the console formatting when it happened, so the text is formatted only once
            // and both outputs match.
            if (content == null) {
                logContent = TextUtils.isEmpty(msg) ? "" : String.format(msg, args);
            } else {
                logContent = content;
            }
            // Log.ASSERT passes the priority check above but matches no case, so it is not sent
            // remotely.
            switch (priority) {
                case Log.INFO:
                    logger.info("%s %s", info.tag, logContent);
                    break;
                case Log.WARN:
                    if (throwable == null) {
                        // The formatted text is passed as an argument to "%s %s", never as the
                        // pattern.
                        logger.warn("%s %s", info.tag, logContent);
                    } else {
                        // This overload takes a finished string, so the tag and text are joined
                        // before the call.
                        logger.warn(String.format("%s %s", info.tag, logContent), throwable);
                    }
                    break;
                case Log.ERROR:
                    if (throwable == null) {
                        logger.error("%s %s", info.tag, logContent);
                    } else {
                        logger.error(String.format("%s %s", info.tag, logContent), throwable);
                    }
                    break;
            }
        }
    }

    /**
     * 输出VERBOSE日志
     *
     * @param tag 调用者标签
     * @param msg 消息内容
     * @param args 消息参数
     */
    public static void verbose(String tag, String msg, Object... args) {
        logSafe(Log.VERBOSE, null, tag, msg, args);
    }

    /**
     * 输出DEBUG日志
     *
     * @param tag 调用者标签
     * @param msg 消息内容
     * @param args 消息参数
     */
    public static void debug(String tag, String msg, Object... args) {
        logSafe(Log.DEBUG, null, tag, msg, args);
    }

    /**
     * 输出INFO日志
     *
     * @param tag 调用者标签
     * @param msg 消息内容
     * @param args 消息参数
     */
    public static void info(String tag, String msg, Object... args) {
        logSafe(Log.INFO, null, tag, msg, args);
    }

    /**
     * 输出WARN日志
     *
     * @param tag 调用者标签
     * @param msg 消息内容
     * @param args 消息参数
     */
    public static void warn(String tag, String msg, Object... args) {
        logSafe(Log.WARN, null, tag, msg, args);
    }

    /**
     * No message is given, so the throwable is logged with empty text.
     */
    public static void warn(String tag, Throwable throwable) {
        logSafe(Log.WARN, throwable, tag, null);
    }

    /**
     * With a null tag, console lines begin with "null".
     */
    public static void warn(Throwable throwable) {
        logSafe(Log.WARN, throwable, null, null);
    }

    /**
     * 输出ERROR日志
     *
     * @param tag 调用者标签
     * @param msg 消息内容
     * @param args 消息参数
     */
    public static void error(String tag, Throwable throwable, String msg, Object... args) {
        logSafe(Log.ERROR, throwable, tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        logSafe(Log.ERROR, null, tag, msg, args);
    }

    public static void error(String tag, Throwable throwable) {
        logSafe(Log.ERROR, throwable, tag, null);
    }

    public static void error(Throwable throwable) {
        logSafe(Log.ERROR, throwable, null, null);
    }

    /**
     * 输出INFO日志（不带参数）
     *
     * @param tag 调用者标签
     * @param msg 消息内容
     */
    public static void log(String tag, String msg) {
        // Passes no arguments, so a format specifier inside msg makes String.format throw, and
        // logSafe then drops the whole line.
        logSafe(Log.INFO, null, tag, msg);
    }
}
