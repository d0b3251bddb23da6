// Stand-in for the foundation service SDK's registration annotation (com.didichuxing.foundation.service.annotation.ServiceProvider): not served; marks an implementation, registration is done by the program (ServiceHub / META-INF/services).
package com.didichuxing.foundation.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as the implementation of the given service interfaces. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value() default {};

    Class<?>[] api() default {};

    String alias() default "";
}
