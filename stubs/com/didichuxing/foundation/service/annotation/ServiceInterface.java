// Stand-in for the maker's foundation service-provider library (com.didichuxing.foundation.spi/service): not served anywhere; providers are listed in META-INF/services.
package com.didichuxing.foundation.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a service interface. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ServiceInterface {
    
}
