/*
 * Looks up the passport manager through the held AudioRecordManager, reading curServiceConfig on
 * each call, so it follows config changes after construction.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

/**
 * 获取 PassportManager 具体实现，若 config 尚未初始化等，会获取到 null
 *
 * @see AudioRecordServiceConfig.bizManagers
 * @see AudioRecordServiceConfig.AudioRecordBizManagers.bizPassportManager
 */
internal class BizPassportManagerGetter(private val outer: AudioRecordManager)
        : () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager? {
    override fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager? {
        // The result is null whether curServiceConfig or bizManagers() is null, as each safe call
        // stops the chain.
        return outer.curServiceConfig?.bizManagers()?.bizPassportManager()
    }
}
