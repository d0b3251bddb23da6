// Stand-in for the SPI SDK's marker annotation (spiannotation.ProviderAnnotation): not served; marks a service interface, no behaviour.
package spiannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an interface whose implementation is looked up through the service loader. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderAnnotation {
}
