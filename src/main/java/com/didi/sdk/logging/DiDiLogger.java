package com.didi.sdk.logging;

/** The logger as some callers write to it: one method per level, as the callers use them. */
public interface DiDiLogger {
    /** Trace. */
    void trace(String msg, Object... args);

    /** Debug. */
    void debug(String msg, Object... args);

    /** Info. */
    void info(String msg, Object... args);

    /** Warning. */
    void warn(String msg, Object... args);

    /** Warning with its cause. */
    void warn(String msg, Throwable t);

    /** Error. */
    void error(String msg, Object... args);

    /** Error with its cause. */
    void error(String msg, Throwable t);
}
