package com.didi.map.sdk.assistant.recordsource;

/** Shared state of the recorder source. */
public final class RecordSourceState {

    /** True while the map has handed its recorder to the assistant. */
    public static volatile boolean mapReleased;

    private RecordSourceState() {
    }
}
