// Stand-in for the SPI SDK's registration annotation (serviceloader.ServiceRegistration): not served; marks an implementation, registration is done by the program (ServiceHub / META-INF/services).
package serviceloader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as an implementation of the given service interfaces. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceRegistration {
    Class<?>[] value();

    /** The name one implementation is picked by among several. */
    String alias() default "";
}
