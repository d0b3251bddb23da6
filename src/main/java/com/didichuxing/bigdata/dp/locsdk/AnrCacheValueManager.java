/*
 * Process-wide key/value store whose entries count as valid for timeout milliseconds after their
 * last put. The timeout is read once from ApolloProxy when the single instance is created. Stale
 * entries stay in the map; get and isCacheValid just ignore them.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * anr 相关的缓存值管理器，缓存值在超时时间内有效
 */
public class AnrCacheValueManager {
    public final Map<String, CacheValue> cache = new ConcurrentHashMap<>();
    public final int timeout = ApolloProxy.getCacheTimeout();

    public static AnrCacheValueManager getInstance() {
        return Holder.get();
    }

    public boolean isCacheValid(@NonNull String key) {
        CacheValue cacheValue = cache.get(key);
        return cacheValue != null && cacheValue.isValid(timeout);
    }

    public int getTimeout() {
        return timeout;
    }

    public <T> void put(@NonNull String key, T value) {
        CacheValue cacheValue = cache.get(key);
        if (cacheValue == null) {
            cacheValue = new CacheValue();
            cache.put(key, cacheValue);
        }
        // A put on an existing key refreshes its timestamp, restarting its validity window.
        cacheValue.value = value;
        cacheValue.timestamp = System.currentTimeMillis();
    }

    public <T> T get(@NonNull String key, T defaultValue) {
        CacheValue cacheValue = cache.get(key);
        // Unchecked cast: a stored value of another type surfaces as ClassCastException where the
        // caller uses the result, not here.
        return cacheValue != null && cacheValue.isValid(timeout) ? (T) cacheValue.value : defaultValue;
    }

    public int getValue(@NonNull String key, int defaultValue) {
        // The int default is boxed, so get hands it back when the entry is missing or stale.
        Integer value = get(key, defaultValue);
        return value != null ? value : defaultValue;
    }

    public void putValue(@NonNull String key, int value) {
        put(key, value);
    }

    public static class Holder {
        public static final AnrCacheValueManager INSTANCE = new AnrCacheValueManager();

        private Holder() {
        }

        public static AnrCacheValueManager get() {
            return INSTANCE;
        }
    }

    public static class CacheValue<T> {
        public T value;
        public long timestamp = 0;

        private CacheValue() {
        }

        public boolean isValid(int timeout) {
            // Example: timeout 3000 and put at t=10000 means valid through t=13000 inclusive,
            // invalid from 13001.
            return System.currentTimeMillis() - timestamp <= timeout;
        }
    }
}
