// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Interceptors of the calls (plural form of {@link Interceptor}); each runs before the call is sent. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Interceptors {
    Class<?>[] value();
}
