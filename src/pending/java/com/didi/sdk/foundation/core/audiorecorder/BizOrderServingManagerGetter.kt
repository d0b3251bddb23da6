/*
 * Looks up the order-serving manager through the held AudioRecordManager, reading curServiceConfig
 * only when invoked, so a config replaced later is picked up.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

/**
 * 获取 BizOrderServingManager 具体实现，若 config 尚未初始化等，会获取到 null
 *
 * @see AudioRecordServiceConfig.bizManagers
 * @see AudioRecordServiceConfig.AudioRecordBizManagers.bizOrderServingManager
 */
internal class BizOrderServingManagerGetter(private val outer: AudioRecordManager)
        : () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager? {
    override fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager? {
        // The chain yields null as soon as curServiceConfig or bizManagers() is null, and
        // otherwise returns whatever bizOrderServingManager() gives.
        return outer.curServiceConfig?.bizManagers()?.bizOrderServingManager()
    }
}
