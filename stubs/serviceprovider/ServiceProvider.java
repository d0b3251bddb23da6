// Stand-in for the service-provider SDK's registration annotation (serviceprovider.ServiceProvider): not served; marks an implementation and its alias, registration is in META-INF/services.
package serviceprovider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as an implementation of the given service interfaces, under an alias. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value();

    String alias() default "";
}
