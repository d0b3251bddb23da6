// Stand-in for the foundation SPI SDK's marker annotation (com.didichuxing.foundation.spi.annotation.ServiceMarker): not served; marks an interface that ServiceLoader looks up.
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a service interface whose implementations ServiceLoader finds. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceMarker {
}
