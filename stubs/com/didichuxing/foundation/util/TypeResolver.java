// Stand-in for the maker's foundation utilities (com.didichuxing.foundation.util): not served anywhere.
package com.didichuxing.foundation.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/** Finds the type argument a callback object was declared with. */
public final class TypeResolver {
    private TypeResolver() {
    }

    /**
     * The first type argument of the first generic interface or superclass found on the object's
     * class or its ancestors (e.g. Foo for an object of NetRequestCallback&lt;Foo&gt;); Object when
     * there is none or it is a type variable.
     */
    public static Type resolveType(Object callback) {
        if (callback == null) {
            return Object.class;
        }
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                Type arg = firstArgument(t);
                if (arg != null) {
                    return arg;
                }
            }
            Type arg = firstArgument(c.getGenericSuperclass());
            if (arg != null) {
                return arg;
            }
        }
        return Object.class;
    }

    private static Type firstArgument(Type t) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (args.length > 0) {
                Type a = args[0];
                if (a instanceof WildcardType) {
                    a = ((WildcardType) a).getUpperBounds()[0];
                }
                return a instanceof TypeVariable ? Object.class : a;
            }
        }
        return null;
    }

    /** The class of a type (the raw class of a parameterized type, Object for a type variable). */
    /** The type argument the callback's class gives its generic interface or superclass. */
    public static Type getGenericType(Object callback) {
        return resolveType(callback);
    }

    public static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }
}
