/*
 * Wraps the config's debuggable flag in a no-argument function that returns it.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class AudioRecordServiceProviderImplInitClosure2(private val serviceConfig: AudioRecordServiceConfig) : () -> Boolean{
    /**
     * Reads the flag anew on each call.
     */
    override fun invoke(): Boolean = serviceConfig.isDebuggable
}
