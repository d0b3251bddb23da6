package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager

/**
 * Supplies the order serving manager from the provider's current config, if any.
 */
internal class AudioRecordServiceProviderImpl_listenerDispatcherClosure2x3(private val provider: AudioRecordServiceProviderImpl) : () -> BizOrderServingManager?{
    /**
     * Evaluated fresh on each invocation so a replaced config is picked up; null if config or
     * bizManagers is null.
     */
    override fun invoke(): BizOrderServingManager? = provider.config?.bizManagers?.orderServingManager
}
