/*
 * Adapts the platform geolocation permission callback to IGeolocationPermissionsCallback, passing
 * the page's allow and retain decision through unchanged.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.GeolocationPermissions
import com.didi.onehybrid.api.wrapper.IGeolocationPermissionsCallback

public class GeolocationPermissionsCallbackImpl(public val origin: GeolocationPermissions.Callback?) : IGeolocationPermissionsCallback {
    override fun invoke(origin: String?, allow: Boolean, retain: Boolean) {
        // The origin parameter shadows the property, so this.origin is needed to reach the wrapped
        // callback.
        this.origin?.invoke(origin, allow, retain)
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
