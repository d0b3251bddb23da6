// Stand-in for the API-provider SDK's annotation (provider.ApiImpl): not served; marks the implementation of an API interface, found by loader.ApiLoader.
package provider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as the implementation of the given API interface. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiImpl {
    Class<?> value();
}
