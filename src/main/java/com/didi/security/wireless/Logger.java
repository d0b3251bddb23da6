/*
 * Logging facade whose methods ignore their input, whatever enabled holds.
 */
package com.didi.security.wireless;

public class Logger {
    public static boolean enabled = false;

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }
}
