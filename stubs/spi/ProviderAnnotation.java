// Stand-in for the service SDK's marker annotation (spi.ProviderAnnotation): not served; marks a service interface, no behaviour.
package spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an interface whose implementation is looked up through the service registry. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderAnnotation {
}
