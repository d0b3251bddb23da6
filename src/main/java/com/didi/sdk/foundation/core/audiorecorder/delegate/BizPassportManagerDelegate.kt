package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager

/**
 * 登录信息代理：每次调用取当前配置的实现，未初始化时视为未登录
 */
class BizPassportManagerDelegate(private val _acquire: () -> BizPassportManager?) : BizPassportManager {

    override fun isLogin(): Boolean = _acquire()?.isLogin ?: false

    override fun getUserId(): String = _acquire()?.userId ?: ""

    override fun getUserPhone(): String = _acquire()?.userPhone ?: ""

    override fun getUserToken(): String = _acquire()?.userToken ?: ""

    override fun getUserBusinessId(): String = _acquire()?.userBusinessId ?: ""

    override fun addLoginStateChangedListener(listener: BizPassportManager.LoginStateChangedListener) {
        _acquire()?.addLoginStateChangedListener(listener)
    }

    override fun removeLoginStateChangedListener(listener: BizPassportManager.LoginStateChangedListener) {
        _acquire()?.removeLoginStateChangedListener(listener)
    }
}
