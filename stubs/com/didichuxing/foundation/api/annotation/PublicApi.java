// Stand-in for the foundation SDK's API marker (com.didichuxing.foundation.api.annotation.PublicApi): not served; marks public API, no behaviour.
package com.didichuxing.foundation.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a type or member as public API of an SDK. */
@Retention(RetentionPolicy.CLASS)
public @interface PublicApi {
}
