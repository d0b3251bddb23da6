/*
 * Keeps one lazily created instance per class in a shared concurrent map, made through the class's
 * no-argument constructor even if that constructor is private. remove and clearAll drop entries,
 * so the next getInstance builds a fresh one.
 */
package com.kf.universal.base.singleton;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

public class SingletonHolder {

    public static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    public static <T> T getInstance(final Class<T> clazz) {
        @SuppressWarnings("unchecked") T t = (T) INSTANCES.get(clazz);

        if(t == null) {
            // Locks on the Class object and re-reads the map, so two threads racing on the same
            // class create one instance.
            synchronized (clazz) {
                @SuppressWarnings("unchecked") T t2 = (T) INSTANCES.get(clazz);
                if(t2 == null) {
                    try {
                        Constructor<T> constructor = clazz.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        t = constructor.newInstance();
                        INSTANCES.put(clazz, t);
                    } catch (Exception ignored) {

                    }
                } else {
                    t = t2;
                }
            }
        }

        return t;
    }

    public static void clearAll() {
        INSTANCES.clear();
    }

    public static void remove(Class<?> clazz) {
        INSTANCES.remove(clazz);
    }

    public static void removeInstance(Class<?> clazz) {
        remove(clazz);
    }
}
