/*
 * Supplies a new, empty concurrent set of microphone permission callbacks on each call; duplicates
 * collapse by equals and hashCode, and null entries are rejected.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object MicPermissionCallbackSetSupplier : () -> MutableSet<MicPermissionCheckCallback> {

    override fun invoke(): MutableSet<MicPermissionCheckCallback> = create()

    fun create() = Collections.newSetFromMap(ConcurrentHashMap<MicPermissionCheckCallback, Boolean>())
}
