package com.didi.map.sdk.assistant.log;

import android.util.Log;

/** Log of the map assistant, under the "MapAssistant" tag. */
public final class AssistantLogger {
    private static final AssistantLogger INSTANCE = new AssistantLogger();

    public static AssistantLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Log.i("MapAssistant", tag + ": " + msg);
    }
}
