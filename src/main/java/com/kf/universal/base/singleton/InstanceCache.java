/*
 * Keeps one instance per class, building it with its no-argument constructor through reflection,
 * even when that constructor is private. Lookups take no lock, and creation locks on the class
 * object, so concurrent first calls build only one instance.
 */
package com.kf.universal.base.singleton;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例实例缓存
 */

public class InstanceCache {

    // 按类缓存已创建的实例
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES
            = new ConcurrentHashMap<>();
    
    public static <T> T getInstance(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance != null) {
            return (T) instance;
        }

        // This second lookup catches an instance that another thread created while this one waited
        // for the lock.
        synchronized (clazz) {
            instance = INSTANCES.get(clazz);
            if (instance != null) {
                return (T) instance;
            }
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
                INSTANCES.put(clazz, instance);
            } catch (Exception ignored) {
            }
        }
        // When there is no no-argument constructor or it throws, nothing is cached and null is
        // returned, so the next call tries again.
        return (T) instance;
    }

    public static void removeInstance(Class<?> clazz) {
        INSTANCES.remove(clazz);
    }

    public static void clear() {
        INSTANCES.clear();
    }
}
