package com.didi.sdk.foundation.core.audiorecorder.mic_permission

/**
 * Forwards the tips message to the delegate's check callback.
 */
internal class MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure2x1(private val delegate: MicPermissionChecker.CheckCallbackDelegate) : (String) -> Unit {

    override fun invoke(msg: String) {
        showTip(msg)
    }

    /**
     * Reports the tip as a denial; the message passes through to onDenied unchanged, even if
     * empty.
     */
    fun showTip(msg: String) {
        delegate.checkCallback.onDenied(msg)
    }


}
