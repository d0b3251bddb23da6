// Stand-in for the maker's foundation service marker annotation: not served anywhere; providers are listed in META-INF/services.
package com.didichuxing.foundation.FoundationServices.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a service interface whose implementation the app provides. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceMarker {
}
