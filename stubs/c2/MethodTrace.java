// Stand-in for the maker's method trace annotation (c2.MethodTrace): the SDK is not served; names the traced methods of a class.
package c2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MethodTrace {
    int methodModifiers() default 0;

    String methodReg() default "";
}
