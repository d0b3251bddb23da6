/*
 * Looks up classes, fields, constructors and methods by name and calls them through Java
 * reflection. The instance-method helpers build the parameter types from the runtime class of each
 * argument, mapping Integer to int. They then search only the methods declared on the object's own
 * class. The static helper takes explicit parameter types instead. Some helpers pass exceptions on
 * to the caller, while others log or swallow them and return a default value.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflect {
    /**
     * The constructor is matched by the exact runtime class of each argument through
     * getConstructor, so only public constructors are found. There is no Integer-to-int mapping
     * here, so an int parameter never matches. A null argument throws NullPointerException before
     * the lookup.
     */
    public static Object createInstance(String paramString, Object... paramArrayOfObject) throws Exception {
        Class<?> clazz = Class.forName(paramString);
        Class[] arrayOfClass = new Class[paramArrayOfObject.length];
        for (int i = 0; i < paramArrayOfObject.length; i++)
            arrayOfClass[i] = paramArrayOfObject[i].getClass();
        Constructor clazz1 = clazz.getConstructor(arrayOfClass);
        return clazz1.newInstance(paramArrayOfObject);
    }

    /**
     * getField finds only public fields, including inherited ones. For a static field, the object
     * passed to get is ignored, so passing the Class itself does no harm.
     */
    public static Object getStaticField(String paramString1, String paramString2) throws Exception {
        Class clazz = Class.forName(paramString1);
        Field field = clazz.getField(paramString2);
        field.setAccessible(true);
        return field.get(clazz);
    }

    public static int getStaticFieldInt(String paramString1, String paramString2) throws Exception {
        // The value is unboxed, so a field holding a non-Integer throws ClassCastException and a
        // null value throws NullPointerException.
        return ((Integer)getStaticField(paramString1, paramString2)).intValue();
    }

    /**
     * getDeclaredMethod searches only the receiver's own class and never its superclasses, so an
     * inherited method throws NoSuchMethodException. For example, invokeMethod(obj, "setX", 5)
     * looks for setX(int), but a Long argument looks for setX(Long), not setX(long).
     */
    public static Object invokeMethod(Object paramObject, String paramString, Object... paramArrayOfObject) throws Exception {
        Class clazz = paramObject.getClass();
        Class[] arrayOfClass = new Class[paramArrayOfObject.length];
        // Each pass fills one parameter type, and the pass where b reaches the argument count does
        // the lookup and the call instead.
        for (int b = 0;; b++) {
            if (b >= paramArrayOfObject.length) {
                Method method = clazz.getDeclaredMethod(paramString, arrayOfClass);
                if (!method.isAccessible())
                    method.setAccessible(true);
                return method.invoke(paramObject, paramArrayOfObject);
            }
            // boxed Integer arguments are matched against int parameters
            arrayOfClass[b] = paramArrayOfObject[b].getClass();
            if (arrayOfClass[b] == Integer.class)
                arrayOfClass[b] = int.class;
        }
    }

    /**
     * The types must match the declared parameter types exactly, and the null receiver means the
     * named method has to be static.
     */
    public static Object invokeStaticMethod(String paramString1, String paramString2, Object[] paramArrayOfObject, Class<?>[] paramArrayOfClass) throws Exception {
        Class clazz = Class.forName(paramString1);
        Method method = clazz.getDeclaredMethod(paramString2, paramArrayOfClass);
        if (!method.isAccessible())
            method.setAccessible(true);
        return method.invoke(null, paramArrayOfObject);
    }

    /** The result of the named no-argument method of the object. */
    public static Object invokeMethodReturnObject(Object object, String methodName) throws Exception {
        return invokeMethod(object, methodName);
    }

    /**
     * Uses the same lookup as invokeMethod, then casts the result to Integer and unboxes it. A
     * null return throws NullPointerException and any other return type throws ClassCastException.
     */
    public static int invokeMethodReturnInt(Object paramObject, String paramString, Object... paramArrayOfObject) throws Exception {
        Class clazz = paramObject.getClass();
        Class[] arrayOfClass = new Class[paramArrayOfObject.length];
        for (int b = 0;; b++) {
            if (b >= paramArrayOfObject.length) {
                Method method = clazz.getDeclaredMethod(paramString, arrayOfClass);
                if (!method.isAccessible())
                    method.setAccessible(true);
                return (Integer)method.invoke(paramObject, paramArrayOfObject);
            }
            arrayOfClass[b] = paramArrayOfObject[b].getClass();
            if (arrayOfClass[b] == Integer.class)
                arrayOfClass[b] = int.class;
        }
    }

    /**
     * Any Exception, including a failed cast or unboxing of the result, is logged under the tag
     * "invokeMethodReturnInt" and replaced by defValue.
     */
    public static int invokeMethodReturnIntLogged(Object object, String methodName, int defValue, Object... args) {
        try {
            Class clazz = object.getClass();
            Class[] parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                parameterTypes[i] = args[i].getClass();
                if (parameterTypes[i] == Integer.class)
                    parameterTypes[i] = int.class;
            }
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            if (!method.isAccessible())
                method.setAccessible(true);
            return (Integer) method.invoke(object, args);
        } catch (Exception e) {
            OmegaUtils.logException(e, "invokeMethodReturnInt");
            return defValue;
        }
    }

    /**
     * Returns 0 when the no-argument method is missing, inaccessible or throws. A null or non-Long
     * result still throws out of this method, because those exceptions are not caught.
     */
    public static long invokeMethodReturnLong(Object object, String methodName) {
        Class clazz = object.getClass();
        try {
            Method method = clazz.getDeclaredMethod(methodName, new Class[0]);
            method.setAccessible(true);
            return (Long) method.invoke(object, new Object[] {});
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return 0L;
        }
    }

    /**
     * Returns "" on the three reflective failures. A method that returns null makes toString throw
     * NullPointerException, which is not caught.
     */
    public static String invokeMethodReturnString(Object object, String methodName) {
        Class clazz = object.getClass();
        try {
            Method method = clazz.getDeclaredMethod(methodName, new Class[0]);
            method.setAccessible(true);
            return method.invoke(object, new Object[] {}).toString();
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return "";
        }
    }

    /**
     * Passing false to forName loads the class without running its static initializers. Only the
     * system class loader is asked, so a class visible only to another loader reports false.
     */
    public static final boolean classExists(String clsName) {
        if(clsName == null) {
            return false;
        }
        boolean exists = false;
        try {
            ClassLoader loader = ClassLoader.getSystemClassLoader();
            Class.forName(clsName, false, loader);
            exists = true;
        } catch (ClassNotFoundException e) {
            exists = false;
        }
        return exists;
    }
}
