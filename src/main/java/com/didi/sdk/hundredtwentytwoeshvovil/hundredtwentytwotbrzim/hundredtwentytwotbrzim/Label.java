/*
 * Type annotation carrying one string, readable through reflection at run time.
 */
package com.didi.sdk.hundredtwentytwoeshvovil.hundredtwentytwotbrzim.hundredtwentytwotbrzim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Label {
    /**
     * Optional: omitting it at the use site yields the empty default.
     */
    String value() default "";
}
