/*
 * Declares the logging operations that LoggerFactory hands out: one format-and-arguments call per
 * level, plus warn and error variants that take a Throwable.
 */
package com.didi.aoe.util.logging;

/**
 * 日志类接口
 */

public interface Logger2 {

    void info(String format, final Object... args);

    void warn(String message, Throwable t);

    void verbose(String format, Object... args);

    void error(String message, Throwable t);

    void error(String format, Object... args);

    void debug(String format, Object... args);
}
