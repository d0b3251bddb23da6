package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager

/**
 * 出车状态代理：每次调用取当前配置的实现，未初始化时视为未出车
 */
class BizOnlineStateManagerDelegate(private val _acquire: () -> BizOnlineStateManager?) : BizOnlineStateManager {

    override fun isOnline(): Boolean = _acquire()?.isOnline ?: false

    override fun hasAudioCache(): Boolean = _acquire()?.hasAudioCache() ?: false

    override fun resetOnlineState() {
        _acquire()?.resetOnlineState()
    }

    override fun addOnlineStateChangedListener(listener: BizOnlineStateManager.OnlineStateChangedListener) {
        _acquire()?.addOnlineStateChangedListener(listener)
    }

    override fun removeOnlineStateChangedListener(listener: BizOnlineStateManager.OnlineStateChangedListener) {
        _acquire()?.removeOnlineStateChangedListener(listener)
    }
}
