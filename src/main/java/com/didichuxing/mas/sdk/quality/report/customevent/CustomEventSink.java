package com.didichuxing.mas.sdk.quality.report.customevent;

/** Where ReportConfig.recordEvent sends the quality SDK's own custom events. */
public interface CustomEventSink {
    void recordEvent(String eventId, String label, String key, boolean isDev);

    void recordEvent(String eventId, String label);
}
