package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity

/**
 * Supplies the activity used for permission requests from the provider's current config, if any.
 */
internal class AudioRecordServiceProviderImpl_permissionCheckerClosure2x1(private val provider: AudioRecordServiceProviderImpl) : () -> FragmentActivity?{
    /**
     * Read at call time so the current activity is used; null whenever no config is set.
     */
    override fun invoke(): FragmentActivity? = provider.config?.activity
}
