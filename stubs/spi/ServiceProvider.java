// Stand-in for the service SDK's registration annotation (spi.ServiceProvider): not served; marks an implementation, registration is done by the program (ServiceHub / META-INF/services).
package spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as an implementation of the given service interfaces. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value();
}
