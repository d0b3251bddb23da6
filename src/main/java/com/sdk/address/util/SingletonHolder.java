/*
 * Keeps one lazily created instance per class in a static concurrent map. Each instance is built
 * by reflection from the class's no-argument constructor, even a private one. getInstance reads
 * the map without a lock, then locks on the Class object and checks again, so concurrent first
 * calls create a single instance; destroy empties the map so that later calls build new instances.
 */
package com.sdk.address.util;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例类。支持 DCL 单例的反射调用。
 *
 */
public class SingletonHolder {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCE_MAP = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clz) {
        T instance = (T) INSTANCE_MAP.get(clz);

        if (instance != null) {
            return instance;
        }

        // 小范围锁定 class 对象，而非对象
        synchronized (clz) {
            instance = (T) INSTANCE_MAP.get(clz);
            if (instance != null) {
                return instance;
            }

            try {
                Constructor<T> c = clz.getDeclaredConstructor();
                c.setAccessible(true);
                instance = c.newInstance();
                INSTANCE_MAP.put(clz, instance);
            } catch (Exception e) {
                // ignore
            }
            // If the constructor is missing or throws, the exception is swallowed and null is
            // returned without caching anything, so the next call tries again.
            return instance;
        }
    }

    public static void destroy() {
        INSTANCE_MAP.clear();
    }

}
