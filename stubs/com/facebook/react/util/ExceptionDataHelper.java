// Stand-in for React Native's ExceptionDataHelper (react-android): the served package's native runtime can't run here.
package com.facebook.react.util;

import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;

public final class ExceptionDataHelper {
    public static final String EXTRA_DATA_FIELD = "extraData";

    private ExceptionDataHelper() {
    }

    /** The error report's "extraData" as JSON text; null when the report has none. */
    public static String getExtraDataAsJson(ReadableMap metadata) {
        if (metadata == null || !metadata.hasKey(EXTRA_DATA_FIELD) || metadata.getMap(EXTRA_DATA_FIELD) == null) {
            return null;
        }
        return new JSONObject(metadata.getMap(EXTRA_DATA_FIELD).toHashMap()).toString();
    }
}
