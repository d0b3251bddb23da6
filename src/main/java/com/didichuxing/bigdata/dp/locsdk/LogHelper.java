/*
 * Routes SDK log lines either to a remote Logger from LoggerFactory or to a LocFileLogger, a
 * choice fixed at class load. The file logger is used when the file-log flag is on or the remote
 * logger could not be created. The single-string helpers forward to log, while logVerbose adds a
 * verbose-flag check in place of the process check. logTrace, logException, logFatal and the
 * two-argument logError, logDebug and logInfo do nothing. init records the process name and starts
 * the file logger only when it will be used, and setLogDir gives it its directory.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;

import java.io.File;

import bootstrap.Bootstrap;

import logging.Logger;

public class LogHelper {
    public static final boolean DEBUG_MODE = false;

    /**
     * Both flags are read once from ApolloProxy when the class loads, so routing never follows
     * later config changes.
     */
    public static final boolean useLocalLogger = ApolloProxy.getInstance().isFileLogEnabled();
    public static final boolean skipNonRemote = ApolloProxy.getInstance().isSkipExcludedProcessLog();
    public static Logger remoteLogger = null;

    static {
        // If creating the remote logger throws, it stays null and every line goes to the file
        // logger.
        try {
            remoteLogger = LoggerFactory.getLogger("DIDI_LOC_SDK", "locsdk");
        } catch (Throwable ex) {
            // ignore
        }
    }

    public static LocFileLogger fileLogger = new LocFileLogger();
    public static String processName = null;
    public static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        LogHelper.enabled = enabled;
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        processName = Bootstrap.getProcessName(context);

        if (useLocalLogger || remoteLogger == null) {
            fileLogger.init(context);
        }
    }

    public static void stopFileLogger() {
        if (useLocalLogger || remoteLogger == null) {
            fileLogger.quit2();
        }
    }

    public static void logError(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    /** A debug line of the cache and storage classes; written like log(). */
    public static void d(String message) {
        log(message, false);
    }

    public static void logMessage(String format) {
        log(format, false);
    }

    public static void logVerbose(String format) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(format)) {
            return;
        }

        // Unlike log, this ignores process exclusion but requires the verbose flag, checked on
        // every call.
        if (!ApolloProxy.getInstance().isVerboseLogEnabled()) {
            return;
        }

        if (!useLocalLogger && remoteLogger != null) {
            remoteLogger.log(format);
        } else {
            fileLogger.logInfo(format);
        }
    }

    public static void log(String format, boolean force) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(format)) {
            return;
        }

        // In a process that Utils.isProcessExcluded reports, a forced line is always dropped, and
        // an unforced one is dropped when skipNonRemote is set.
        if (Utils.isProcessExcluded(processName) && (skipNonRemote || force)) {
            return;
        }

        if (!useLocalLogger && remoteLogger != null) {
            remoteLogger.log(format);
        } else {
            fileLogger.logInfo(format);
        }
    }

    public static void log(String format) {
        log(format, false);
    }

    /** A line that is written even in an excluded process when skipNonRemote is off. */
    public static void forceLog(String format) {
        log(format, true);
    }

    public static void logError(String message) {
        log(message, false);
    }

    public static void logDebug(String message) {
        log(message, false);
    }

    public static void logInfo(String message) {
        log(message, false);
    }

    public static void debug(String message) {
        log(message, false);
    }

    public static void info(String message) {
        log(message, false);
    }

    public static void error(String message) {
        log(message, false);
    }

    /** Closes the file logger; the next init opens it again. One thread at a time, as quit2 checks and clears its handler. */
    public static synchronized void release() {
        stopFileLogger();
    }

    public static void logTrace(String format) {
    }

    public static void logException(Throwable e) {
    }

    public static void logFatal(String format) {
    }

    public static void setLogDir(File logDir) {
        // A null directory is ignored and any previous one is kept; without a directory the file
        // logger writes nothing.
        if (logDir == null) {
            return;
        }

        if (useLocalLogger || remoteLogger == null) {
            fileLogger.setLogDir(logDir);
        }
    }
}
