/*
 * Callbacks for a request of resource type R: one for failure, whose exception may be null, and
 * one for when the resource is ready. Both return a Boolean.
 */
package com.didi.nav.driving.glidewrapper

import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException

interface RequestWrapperListener<R> {
    fun onLoadFailed(
        e: GlideWrapperException?,
        model: Any?,
        isFirstResource: Boolean
    ): Boolean

    fun onResourceReady(
        resource: R?,
        model: Any?,
        isFirstResource: Boolean
    ): Boolean
}
