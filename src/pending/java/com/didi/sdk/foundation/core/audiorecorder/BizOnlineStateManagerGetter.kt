/*
 * Looks up the online-state manager through the AudioRecordManager it holds, reading
 * curServiceConfig at call time, so the getter can be built before any config is set.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

/**
 * 获取 BizOnlineStateManager 具体实现，若 config 尚未初始化等，会获取到 null
 *
 * @see AudioRecordServiceConfig.bizManagers
 * @see AudioRecordServiceConfig.AudioRecordBizManagers.bizOnlineStateManager
 */
internal class BizOnlineStateManagerGetter(private val outer: AudioRecordManager)
        : () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager? {
    override fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager? {
        // The safe-call chain stops at the first null, so the result is null whether
        // curServiceConfig or bizManagers() is null.
        return outer.curServiceConfig?.bizManagers()?.bizOnlineStateManager()
    }
}
