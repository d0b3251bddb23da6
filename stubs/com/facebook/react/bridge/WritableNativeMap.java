// Stand-in for React Native's WritableNativeMap (react-android): the served package's native runtime can't run here; a plain map.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/** Properties handed to JS. */
public class WritableNativeMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public boolean hasKey(String key) { return values.containsKey(key); }
    public String getString(String key) { Object v = values.get(key); return v == null ? null : v.toString(); }
    public Map<String, Object> toHashMap() { return new LinkedHashMap<>(values); }
}
