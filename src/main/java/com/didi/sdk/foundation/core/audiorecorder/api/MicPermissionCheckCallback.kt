package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * Result of a microphone permission check or request.
 */
interface MicPermissionCheckCallback {

    fun onGranted()

    fun onDenied()
}
