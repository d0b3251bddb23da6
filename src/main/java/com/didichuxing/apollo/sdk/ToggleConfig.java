package com.didichuxing.apollo.sdk;

/**
 * The parameters a toggle carries, read with a default. A value is converted to the default's
 * type; an absent or unconvertible value answers the default.
 */
public interface ToggleConfig {
    <T> T getValue(String key, T defaultValue);

    default <T> T get(String key, T defaultValue) {
        return getValue(key, defaultValue);
    }

    default int getInt(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    default String getString(String key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    default <T> T getParam(String key, T defaultValue) {
        return getValue(key, defaultValue);
    }

    default String getStringParam(String key, String defaultValue) {
        return getValue(key, defaultValue);
    }
}
