/*
 * Converts between objects and JSON through one lazily created shared Gson. Both methods return
 * null for null input or when Gson throws, so callers cannot tell a failure from a null result.
 */
package com.didi.sdk.foundation.drn.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

    private static Gson gson;

    private static Gson getGson() {
        // Fast path once created. The second null check inside the lock lets only one thread build
        // the instance.
        if (gson != null) {
            return gson;
        }
        synchronized (JsonUtils.class) {
            if (gson == null) {
                gson = new GsonBuilder().create();
            }
            return gson;
        }
    }

    public static String toJson(Object src) {
        if (src == null) {
            return null;
        }
        try {
            return getGson().toJson(src);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return getGson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
