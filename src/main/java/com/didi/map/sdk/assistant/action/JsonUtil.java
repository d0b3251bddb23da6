/*
 * Parses a JSON string into an instance of the given class, creating a new Gson for each call.
 */
package com.didi.map.sdk.assistant.action;

import com.google.gson.Gson;

public class JsonUtil {

    public static <T> T fromJson(String jsonStr, Class<T> clz) {
        return new Gson().fromJson(jsonStr, clz);
    }

}
