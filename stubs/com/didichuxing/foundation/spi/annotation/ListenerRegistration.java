// Stand-in for the maker's foundation service-provider library (com.didichuxing.foundation.spi/service): not served anywhere; providers are listed in META-INF/services.
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a listener registered on target, in the given order. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ListenerRegistration {
    int order() default 0; Class<?> target() default Object.class;
}
