package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioRecordLogger

/**
 * 录音日志代理：业务方未提供日志时写入应用日志
 */
class BizLoggerDelegate(private val _acquireLogger: () -> BizAudioRecordLogger?) {

    companion object {
        private const val TAG = "AudioRecordService"
    }

    fun log(msg: String) = info(msg)

    fun info(msg: String) {
        _acquireLogger()?.info(msg) ?: Logger2.getLogger().info(TAG, msg)
    }

    fun error(msg: String, throwable: Throwable? = null) {
        _acquireLogger()?.error(msg, throwable) ?: Logger2.getLogger().error(TAG, msg, throwable)
    }
}
