/*
 * Provides a replaceable process-wide logger whose five level methods each take a tag, a message
 * and optional throwables. getInstance lazily installs a DefaultLogHelper at DEBUG level unless
 * setInstance supplied another implementation first; both are synchronized on the class.
 * DefaultLogHelper writes to logcat only when the call's level is at or above its threshold, but
 * always forwards the message, with the first throwable's stack trace appended, to a logger from
 * LoggerFactory named "jvmti"/"coverage".
 */
package com.didi.tools.jvmti.hundredtwentytwodhwtckfv;

import android.util.Log;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public abstract class LogHelper {
    private static volatile LogHelper instance;

    // 设置自定义的日志实现
    public static synchronized void setInstance(LogHelper logHelper) {
        instance = logHelper;
    }

    public static synchronized LogHelper getInstance() {
        if (instance == null) {
            instance = new DefaultLogHelper(Log.DEBUG);
        }
        return instance;
    }

    /**
     * The base class ignores level; a subclass that filters must keep its own copy, as
     * DefaultLogHelper does.
     */
    public LogHelper(int level) {

    }

    public abstract void warn(String tag, String msg, Throwable... throwableList);

    public abstract void debug(String tag, String msg, Throwable... throwableList);

    public abstract void verbose(String tag, String msg, Throwable... throwableList);

    public abstract void error(String tag, String msg, Throwable... throwableList);

    public abstract void info(String tag, String msg, Throwable... throwableList);


    public static class DefaultLogHelper extends LogHelper {

        private final Logger logger = LoggerFactory.getLogger("jvmti", "coverage");
        private final int level;

        public DefaultLogHelper(int level) {
            super(level);
            this.level = level;
        }


        @Override
        public void verbose(String tag, String msg, Throwable... throwableList) {
            String completedMsg = buildMessage(msg, throwableList);
            // Android levels rise from VERBOSE 2 to ERROR 6; with the default threshold DEBUG (3),
            // verbose calls skip logcat while debug and above print.
            if (level <= Log.VERBOSE) {
                // Only the first throwable reaches logcat, and logcat gets the plain msg rather
                // than completedMsg.
                if (throwableList.length >= 1) {
                    Log.v(tag, msg, throwableList[0]);
                } else {
                    Log.v(tag, msg);
                }
            }
            // Sent regardless of the threshold; verbose output goes to the logger at debug level.
            logger.debug(completedMsg);
        }

        @Override
        public void debug(String tag, String msg, Throwable... throwableList) {
            String completedMsg = buildMessage(msg, throwableList);
            if (level <= Log.DEBUG) {
                if (throwableList.length >= 1) {
                    Log.d(tag, msg, throwableList[0]);
                } else {
                    Log.d(tag, msg);
                }
            }
            logger.debug(completedMsg);
        }

        @Override
        public void info(String tag, String msg, Throwable... throwableList) {
            String completedMsg = buildMessage(msg, throwableList);
            if (level <= Log.INFO) {
                if (throwableList.length >= 1) {
                    Log.i(tag, msg, throwableList[0]);
                } else {
                    Log.i(tag, msg);
                }
            }
            logger.info(completedMsg);
        }

        @Override
        public void warn(String tag, String msg, Throwable... throwableList) {
            String completedMsg = buildMessage(msg, throwableList);
            if (level <= Log.WARN) {
                if (throwableList.length >= 1) {
                    Log.w(tag, msg, throwableList[0]);
                } else {
                    Log.w(tag, msg);
                }
            }
            logger.warn(completedMsg);
        }

        @Override
        public void error(String tag, String msg, Throwable... throwableList) {
            String completedMsg = buildMessage(msg, throwableList);
            if (level <= Log.ERROR) {
                if (throwableList.length >= 1) {
                    Log.e(tag, msg, throwableList[0]);
                } else {
                    Log.e(tag, msg);
                }
            }
            logger.error(completedMsg);
        }

        /**
         * build message
         * 生成自定义的日志log
         */
        private String buildMessage(String info, Throwable... throwableList) {
            // With no throwables the message is returned unchanged; otherwise only the first is
            // used, so buildMessage("x", e1, e2) gives "x error:" followed by e1's stack trace.
            if (throwableList.length == 0) {
                return info;
            }
            return info + " error:" + android.util.Log.getStackTraceString(throwableList[0]);
        }

    }

}
