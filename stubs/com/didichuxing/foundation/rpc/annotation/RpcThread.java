// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Thread the annotated callback parameter is called on (same as CallbackThread). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface RpcThread {
    ThreadType value() default ThreadType.MAIN;
}
