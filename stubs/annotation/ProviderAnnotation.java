// Stand-in for the provider-loader SDK's marker annotation (annotation.ProviderAnnotation): not served; marks a service interface, no behaviour.
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an interface whose implementation is looked up through ProviderLoader. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderAnnotation {
}
