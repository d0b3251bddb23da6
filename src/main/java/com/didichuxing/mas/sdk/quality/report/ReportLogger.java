/*
 * Holds three static hooks, for printing, flushing and sanitizing logs, that the host assigns.
 * Each starts null, so users must check first.
 */
package com.didichuxing.mas.sdk.quality.report;

/**
 * 日志输出接口
 */
public class ReportLogger {

    public static LogPrinter printer;
    public static Flusher flusher;
    public static Sanitizer sanitizer;

    public interface LogPrinter {
        void printLog(int level, String msg, Throwable tr);
    }

    public interface Flusher {
        void flush();
    }

    public interface Sanitizer {
        String sanitize(String log);
    }
}
