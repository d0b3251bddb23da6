package com.didi.sdk.tools.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide in-memory key/value cache that pages share flags through (e.g. "the count-down is
 * paused"); values live until removed or the process ends.
 */
public final class CacheUtil {

    private static final CacheUtil INSTANCE = new CacheUtil();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private CacheUtil() {
    }

    public static CacheUtil getInstance() {
        return INSTANCE;
    }

    /** A null value removes the key. */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public Object remove(String key) {
        return key == null ? null : values.remove(key);
    }
}
