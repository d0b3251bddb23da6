package com.didi.sdk.hundredtwentytwoeshvovil.hundredtwentytwotbrzim.hundredtwentytwotbrzim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * TypeMarker marks types and is kept for runtime reflection
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeMarker {
}
