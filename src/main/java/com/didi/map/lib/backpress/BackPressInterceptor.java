/*
 * Lets a handler intercept a back press; the default implementation returns true.
 */
package com.didi.map.lib.backpress;

public interface BackPressInterceptor {

    default boolean onBackPressed() {
        return true;
    }

}
