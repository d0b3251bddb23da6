package com.didi.map.sdk.assistant.recordsource;

/** Whether the assistant may take the recorder the map hands over. */
public final class RecordSourceManager {

    private static volatile boolean allowed = true;

    private RecordSourceManager() {
    }

    public static void setAllowed(boolean isAllowed) {
        allowed = isAllowed;
    }

    public static boolean isAllowed() {
        return allowed;
    }
}
