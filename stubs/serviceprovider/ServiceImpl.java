// Stand-in for the service-provider SDK's implementation marker (serviceprovider.ServiceImpl): not served; marks an implementation, registration is done by the program (ServiceHub / META-INF/services).
package serviceprovider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as the implementation of the given service interfaces. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
    Class<?>[] value();
}
