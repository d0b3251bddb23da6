package com.didi.sdk.business.api;

import android.util.Log;

/**
 * The driver SDK's logger: every call writes one line to android.util.Log under the given tag
 * (or the default tag when only a message is given).
 */
public class Logger2 {

    public static final String DEFAULT_TAG = "DriverSdk";

    public static final Logger2 instance = new Logger2();

    private volatile boolean loggable = true;

    protected Logger2() {
    }

    public static Logger2 getInstance() {
        return instance;
    }

    public static Logger2 getLogger() {
        return instance;
    }

    public static Logger2 get() {
        return instance;
    }

    public static Logger2 l() {
        return instance;
    }

    public static Logger2 instance() {
        return instance;
    }

    public static Logger2 logger() {
        return instance;
    }

    private volatile CatchDataConfig config;

    /**
     * Starts logging for the app with its catch-data config: an uncaught exception is logged with
     * the config's crash message before the previous handler gets it.
     */
    public void init(CatchDataConfig config) {
        boolean first = this.config == null;
        this.config = config;
        i(DEFAULT_TAG, "log init, user " + config.getUserId() + ", device " + config.getDeviceId());
        if (!first) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable t) {
                CatchDataConfig.CrashMessage crash = Logger2.this.config.getCrashMessage();
                e("Crash", crash == null ? String.valueOf(t) : crash.create(t), t);
                if (previous != null) {
                    previous.uncaughtException(thread, t);
                }
            }
        });
    }

    /** The config given at init (null before). */
    public CatchDataConfig getConfig() {
        return config;
    }

    public void setLoggable(boolean loggable) {
        this.loggable = loggable;
    }

    public boolean isLoggable() {
        return loggable;
    }

    /** Writes one line at the given android.util.Log priority. */
    protected void write(int priority, String tag, String msg, Throwable t) {
        if (!loggable) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, text);
    }

    private void write2(int priority, String tag, Object msgOrThrowable) {
        if (msgOrThrowable instanceof Throwable) {
            // (message, throwable): the first argument is the message
            write(priority, DEFAULT_TAG, tag, (Throwable) msgOrThrowable);
        } else {
            write(priority, tag, String.valueOf(msgOrThrowable), null);
        }
    }

    // ---- verbose / debug
    public void d(String msg) { write(Log.DEBUG, DEFAULT_TAG, msg, null); }
    public void d(String tag, Object msg) { write2(Log.DEBUG, tag, msg); }
    public void d(String tag, String msg, Throwable t) { write(Log.DEBUG, tag, msg, t); }
    public void debug(String msg) { d(msg); }
    public void debug(String tag, Object msg) { d(tag, msg); }
    public void debug(String tag, String msg, Throwable t) { d(tag, msg, t); }
    public void logDebug(String msg) { d(msg); }
    public void logDebug(String tag, Object msg) { d(tag, msg); }
    public void printDebug(String tag, String msg, Throwable t) { d(tag, msg, t); }
    public void printDebug(String tag, Object msg) { d(tag, msg); }

    // ---- info
    public void i(String msg) { write(Log.INFO, DEFAULT_TAG, msg, null); }
    public void i(String tag, Object msg) { write2(Log.INFO, tag, msg); }
    public void i(String tag, String msg, Throwable t) { write(Log.INFO, tag, msg, t); }
    public void info(String msg) { i(msg); }
    public void info(String tag, Object msg) { i(tag, msg); }
    public void info(String tag, String msg, Throwable t) { i(tag, msg, t); }
    public void infoWithTag(String tag, Object msg) { i(tag, msg); }
    public void log(String msg) { i(msg); }
    public void log(String tag, Object msg) { i(tag, msg); }
    public void log(String tag, String msg, Throwable t) { i(tag, msg, t); }
    public void logWithTag(String tag, Object msg) { i(tag, msg); }
    public void logInternal(String tag, Object msg) { i(tag, msg); }
    public void printInfo(String tag, Object msg) { i(tag, msg); }
    public void printLog(String tag, Object msg) { i(tag, msg); }
    /** A line for the log file: written at info level. */
    public void f(String msg) { i(msg); }
    public void f(String tag, Object msg) { i(tag, msg); }

    // ---- warn
    public void w(String msg) { write(Log.WARN, DEFAULT_TAG, msg, null); }
    public void w(String tag, Object msg) { write2(Log.WARN, tag, msg); }
    public void w(String tag, String msg, Throwable t) { write(Log.WARN, tag, msg, t); }
    public void warn(String msg) { w(msg); }
    public void warn(String tag, Object msg) { w(tag, msg); }
    public void warn(String tag, String msg, Throwable t) { w(tag, msg, t); }
    public void warning(String msg) { w(msg); }
    public void warning(String tag, Object msg) { w(tag, msg); }
    public void logWarning(String msg) { w(msg); }
    public void logWarning(String tag, Object msg) { w(tag, msg); }
    public void logWarning(String tag, String msg, Throwable t) { w(tag, msg, t); }

    // ---- error
    public void e(String msg) { write(Log.ERROR, DEFAULT_TAG, msg, null); }
    public void e(String tag, Object msg) { write2(Log.ERROR, tag, msg); }
    public void e(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public void error(String msg) { e(msg); }
    public void error(String tag, Object msg) { e(tag, msg); }
    public void error(String tag, String msg, Throwable t) { e(tag, msg, t); }
    public void logError(String msg) { e(msg); }
    public void logError(String tag, Object msg) { e(tag, msg); }
    public void logError(String tag, String msg, Throwable t) { e(tag, msg, t); }
    public void printError(String tag, String msg, Throwable t) { e(tag, msg, t); }
    public void printError(String tag, Object msg) { e(tag, msg); }
}
