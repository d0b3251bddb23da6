// Stand-in for React Native's WritableNativeMap (react-android): the served package's native runtime can't run here; a plain map.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/** Properties passed between native code and JS. */
public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public void putString(String key, String value) { values.put(key, value); }
    @Override public void putInt(String key, int value) { values.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
    @Override public void putDouble(String key, double value) { values.put(key, value); }
    @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }
    @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }
    @Override public boolean hasKey(String key) { return values.containsKey(key); }

    @Override
    public String getString(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    @Override public int getInt(String key) { return ((Number) values.get(key)).intValue(); }
    @Override public double getDouble(String key) { return ((Number) values.get(key)).doubleValue(); }
    @Override public boolean getBoolean(String key) { return (Boolean) values.get(key); }
    @Override public ReadableMap getMap(String key) { return (ReadableMap) values.get(key); }
    @Override public ReadableArray getArray(String key) { return (ReadableArray) values.get(key); }

    @Override
    public Map<String, Object> toHashMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v instanceof ReadableMap ? ((ReadableMap) v).toHashMap()
                    : v instanceof ReadableArray ? ((ReadableArray) v).toArrayList() : v);
        }
        return out;
    }

    @Override
    public String toString() {
        return toHashMap().toString();
    }
}
