/*
 * Member-less annotation applicable only to fields.
 */
package com.didi.sdk.hundredtwentytwoeshvovil.hundredtwentytwotbrzim.hundredtwentytwotbrzim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Recorded in class files but invisible to runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface FieldMarker {
}
