package com.didi.sdk.logging;

/** A named log; every line goes to android.util.Log under the logger's name. */
public interface Logger extends logging.Logger {
    void debug(String msg, Object... args);

    void info(String msg, Object... args);

    void warn(String msg, Object... args);

    void error(String msg, Object... args);

    void error(String msg, Throwable t);

    /** An info line. */
    void log(String msg);
}
