package com.didichuxing.apollo.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** A ToggleConfig over the parameter map of a toggle's experiment. */
public class ParamMapConfig implements ToggleConfig {
    public final Map<String, Object> mParamMap;

    public ParamMapConfig(Map<String, Object> params) {
        this.mParamMap = params == null ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    public static ParamMapConfig fromJson(JSONObject params) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (params != null) {
            java.util.Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.opt(key);
                if (value != null && value != JSONObject.NULL) {
                    map.put(key, value);
                }
            }
        }
        return new ParamMapConfig(map);
    }

    @Override
    public <T> T getValue(String key, T defaultValue) {
        Object value = key == null ? null : mParamMap.get(key);
        return convert(value, defaultValue);
    }

    public JSONObject toJson() {
        return new JSONObject(mParamMap);
    }

    /** Converts a stored value to the type of the default; the default when that fails. */
    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, T defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null) {
            return (T) value;
        }
        try {
            if (defaultValue instanceof String) {
                return (T) String.valueOf(value);
            }
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(value instanceof Number ? ((Number) value).intValue()
                        : (int) Double.parseDouble(value.toString().trim()));
            }
            if (defaultValue instanceof Long) {
                return (T) Long.valueOf(value instanceof Number ? ((Number) value).longValue()
                        : (long) Double.parseDouble(value.toString().trim()));
            }
            if (defaultValue instanceof Double) {
                return (T) Double.valueOf(value instanceof Number ? ((Number) value).doubleValue()
                        : Double.parseDouble(value.toString().trim()));
            }
            if (defaultValue instanceof Float) {
                return (T) Float.valueOf(value instanceof Number ? ((Number) value).floatValue()
                        : Float.parseFloat(value.toString().trim()));
            }
            if (defaultValue instanceof Boolean) {
                if (value instanceof Boolean) {
                    return (T) value;
                }
                if (value instanceof Number) {
                    return (T) Boolean.valueOf(((Number) value).intValue() != 0);
                }
                String s = value.toString().trim();
                return (T) Boolean.valueOf("true".equalsIgnoreCase(s) || "1".equals(s));
            }
            if (defaultValue instanceof JSONObject && value instanceof String) {
                return (T) new JSONObject((String) value);
            }
            if (defaultValue instanceof JSONArray && value instanceof String) {
                return (T) new JSONArray((String) value);
            }
            if (defaultValue.getClass().isInstance(value)) {
                return (T) value;
            }
        } catch (Exception ignored) {
            // An unconvertible value counts as absent.
        }
        return defaultValue;
    }
}
