/*
 * Looks up the TTS service through the held AudioRecordManager, re-reading curServiceConfig on
 * each call.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

/**
 * 获取 TtsService 具体实现，若 config 尚未初始化等，会获取到 null
 *
 * @see AudioRecordServiceConfig.bizManagers
 * @see AudioRecordServiceConfig.AudioRecordBizManagers.ttsService
 */
internal class TtsServiceGetter(private val outer: AudioRecordManager)
        : () -> AudioRecordServiceConfig.AudioRecordBizManagers.TtsService? {
    override fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.TtsService? {
        // The result is null if curServiceConfig or bizManagers() is null, and otherwise it is
        // whatever ttsService() returns.
        return outer.curServiceConfig?.bizManagers()?.ttsService()
    }
}
