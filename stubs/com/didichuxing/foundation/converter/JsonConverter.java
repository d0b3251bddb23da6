// Stand-in for the maker's foundation converter library (com.didichuxing.foundation.converter): not served anywhere.
package com.didichuxing.foundation.converter;

import com.google.gson.Gson;

/** Converts between a value and its JSON text. */
public class JsonConverter {
    private static final Gson GSON = new Gson();

    public String convert(Object value) {
        return value instanceof String ? (String) value : GSON.toJson(value);
    }

    public <T> T convert(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
