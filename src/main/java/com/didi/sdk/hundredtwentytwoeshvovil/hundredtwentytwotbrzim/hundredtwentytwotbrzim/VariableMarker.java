/*
 * Member-less annotation for fields, parameters and local variables.
 */
package com.didi.sdk.hundredtwentytwoeshvovil.hundredtwentytwotbrzim.hundredtwentytwotbrzim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime reflection sees it on fields and parameters, but local-variable uses never reach class
 * files.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
public @interface VariableMarker {
}
