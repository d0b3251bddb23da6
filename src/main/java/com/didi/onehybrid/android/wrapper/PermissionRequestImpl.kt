/*
 * Adapts the platform PermissionRequest to IPermissionRequest, forwarding each call unchanged.
 */
package com.didi.onehybrid.android.wrapper

import android.net.Uri
import android.webkit.PermissionRequest
import com.didi.onehybrid.api.wrapper.IPermissionRequest

/**
 * The wrapped request may be null; then every getter returns null, and grant and deny do nothing.
 */
class PermissionRequestImpl(val origin: PermissionRequest?) : IPermissionRequest {

    override fun getOriginEntity(): Any? {
        return origin
    }

    override fun getOrigin(): Uri? {
        return origin?.origin
    }

    override fun getResources(): Array<String?>? {
        return origin?.resources
    }

    override fun grant(resources: Array<String?>?) {
        origin?.grant(resources)
    }

    override fun deny() {
        origin?.deny()
    }
}
