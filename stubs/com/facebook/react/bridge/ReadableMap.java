// Stand-in for React Native's ReadableMap (react-android): the served package's native runtime can't run here.
package com.facebook.react.bridge;

import java.util.Map;

/** Properties JS hands native code. */
public interface ReadableMap {
    boolean hasKey(String key);

    String getString(String key);

    int getInt(String key);

    double getDouble(String key);

    boolean getBoolean(String key);

    ReadableMap getMap(String key);

    ReadableArray getArray(String key);

    Map<String, Object> toHashMap();
}
