package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService

/**
 * Supplies the TTS service from the provider's current config, if any.
 */
internal class AudioRecordServiceProviderImpl_listenerDispatcherClosure2x4(private val provider: AudioRecordServiceProviderImpl) : () -> TtsService?{
    /**
     * Re-read on each call so the current config applies; yields null when config or bizManagers
     * is null.
     */
    override fun invoke(): TtsService? = provider.config?.bizManagers?.ttsService
}
