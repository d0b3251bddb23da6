// Stand-in for React Native's WritableMap (react-android): the served package's native runtime can't run here.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);
    void putInt(String key, int value);
    void putBoolean(String key, boolean value);
    void putDouble(String key, double value);
    void putMap(String key, ReadableMap value);
    void putArray(String key, ReadableArray value);
}
