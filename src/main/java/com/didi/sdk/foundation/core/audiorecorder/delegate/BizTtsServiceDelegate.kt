package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService

/**
 * 播报服务代理：业务方未提供播报服务时不注册
 */
class BizTtsServiceDelegate(private val _acquire: () -> TtsService?) : TtsService {

    override fun registerTtsListener(listener: TtsService.TtsListener) {
        _acquire()?.registerTtsListener(listener)
    }

    override fun unregisterTtsListener(listener: TtsService.TtsListener) {
        _acquire()?.unregisterTtsListener(listener)
    }
}
