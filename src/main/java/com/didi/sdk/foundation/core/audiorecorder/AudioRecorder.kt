package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.delegate.BizLoggerDelegate

/**
 * 录音服务内部公共入口：日志（业务方配置的日志，未初始化时写应用日志）
 */
object AudioRecorder {

    private val fallbackLogger = BizLoggerDelegate { null }

    @JvmStatic
    fun getLogger(): BizLoggerDelegate = try {
        AudioRecordBizHolder.getLogger()
    } catch (e: UninitializedPropertyAccessException) {
        // 录音服务尚未初始化
        fallbackLogger
    }
}
