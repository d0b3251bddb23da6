package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager

/**
 * Supplies the passport manager from the provider's current config, if any.
 */
internal class AudioRecordServiceProviderImpl_listenerDispatcherClosure2x1(private val provider: AudioRecordServiceProviderImpl) : () -> BizPassportManager?{
    /**
     * Reads the config on every call rather than once, so a later config change is seen; returns
     * null when config or bizManagers is null.
     */
    override fun invoke(): BizPassportManager? = provider.config?.bizManagers?.passportManager
}
