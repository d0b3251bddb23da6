package com.didi.tools.performance.scheme.track;

import android.util.Log;

/** The performance scheme's log. */
public final class BuryPointController {
    /** One line of the performance log. */
    public interface Logger {
        void log(String tag, String msg);
    }

    private static volatile Logger logger = (tag, msg) -> Log.i("performance", tag + msg);

    private BuryPointController() {
    }

    public static Logger getLogger() {
        return logger;
    }

    public static void setLogger(Logger custom) {
        if (custom != null) {
            logger = custom;
        }
    }
}
