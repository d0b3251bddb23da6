package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager

/**
 * Supplies the online state manager from the provider's current config, if any.
 */
internal class AudioRecordServiceProviderImpl_listenerDispatcherClosure2x2(private val provider: AudioRecordServiceProviderImpl) : () -> BizOnlineStateManager?{
    /**
     * Looked up on each call, not captured, so it follows config changes; null when config or
     * bizManagers is missing.
     */
    override fun invoke(): BizOnlineStateManager? = provider.config?.bizManagers?.onlineStateManager
}
