package com.didi.aoe.util.logging;

/**
 * 用于构造日志类的接口
 *
 *
 */
@FunctionalInterface
public interface LoggerCreator {
    /**
     * create a Logger instance
     *
     * @param tag tag
     * @return log
     */
    Logger2 create(final String tag);
}
