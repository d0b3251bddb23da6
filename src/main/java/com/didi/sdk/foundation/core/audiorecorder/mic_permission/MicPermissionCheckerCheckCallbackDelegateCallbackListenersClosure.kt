/*
 * Wraps a permission check result as a runnable closure that tells the shared business service
 * whether access was granted or denied.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder

/**
 * Reports the permission check result to the business service.
 */
internal class MicPermissionCheckerCheckCallbackDelegateCallbackListenersClosure(private val isGranted: Boolean) : () -> Unit {

    override fun invoke() {
        // Each invocation reports the same result, the one captured at construction.
        if (isGranted) {
            AudioRecordBizHolder.bizService.onGranted()
        } else {
            AudioRecordBizHolder.bizService.onDenied()
        }
    }

}
