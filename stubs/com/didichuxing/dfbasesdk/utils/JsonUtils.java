// Stand-in for the DF base SDK's JSON helper (com.didichuxing.dfbasesdk): the SDK is not served; Gson does the work.
package com.didichuxing.dfbasesdk.utils;

import com.google.gson.Gson;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
