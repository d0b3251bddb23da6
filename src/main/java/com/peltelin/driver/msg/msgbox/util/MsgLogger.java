package com.peltelin.driver.msg.msgbox.util;

import com.didi.sdk.business.api.AppLogger;

/** Log lines of the message box, all under one prefix. */
public final class MsgLogger {
    private static final String PREFIX = "MsgBox -> ";

    private MsgLogger() {
    }

    public static void log(String text) {
        AppLogger.getInstance().info(PREFIX + text);
    }
}
