/*
 * Loads a class by name, through the given loader or through Class.forName when the loader is
 * null, and returns an object of it: the result of a static no-argument getInstance if that is
 * non-null, otherwise a new instance from the no-argument constructor; any failure gives null.
 */
package com.didi.sdk.store.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectUtil {
    public static Object createInstance(ClassLoader classLoader, String className, Class targetClass) {
        try {
            Class clazz;
            if (classLoader == null) {
                clazz = Class.forName(className);
            } else {
                clazz = classLoader.loadClass(className);
            }

            if (targetClass != null && !targetClass.isAssignableFrom(clazz)) {
                return null;
            }

            try {
                // getDeclaredMethod sees only methods declared on this class, not inherited ones;
                // a missing or non-static method falls through to the constructor.
                Method m = clazz.getDeclaredMethod("getInstance");
                if (Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    Object service = m.invoke(null);
                    if (service != null)
                        return service;
                }
            } catch (Exception e) {
                //ignore
            }

            try {
                Constructor construct = clazz.getDeclaredConstructor();
                construct.setAccessible(true);
                return construct.newInstance();
            } catch (Exception e) {
                return null;
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
