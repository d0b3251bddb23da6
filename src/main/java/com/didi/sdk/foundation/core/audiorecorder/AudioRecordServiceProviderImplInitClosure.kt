/*
 * Wraps the config's application context in a no-argument function that returns it.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class AudioRecordServiceProviderImplInitClosure(private val serviceConfig: AudioRecordServiceConfig) : () -> Context{
    /**
     * Reads the config property anew on each call.
     */
    override fun invoke(): Context = serviceConfig.appContext
}
