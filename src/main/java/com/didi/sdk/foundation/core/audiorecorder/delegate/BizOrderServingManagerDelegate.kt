package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager

/**
 * 订单服务状态代理：每次调用取当前配置的实现，未初始化时视为未服务
 */
class BizOrderServingManagerDelegate(private val _acquire: () -> BizOrderServingManager?) : BizOrderServingManager {

    override fun isOrderServing(): Boolean = _acquire()?.isOrderServing ?: false

    override fun getServingOrder(): BizOrderServingManager.BizOrder? = _acquire()?.servingOrder

    /** 当前服务中的订单，未服务时为空 */
    fun currentOrder(): BizOrderServingManager.BizOrder? = if (isOrderServing()) servingOrder else null

    override fun addOrderOrStateChangedListener(listener: BizOrderServingManager.OrderOrStateChangedListener) {
        _acquire()?.addOrderOrStateChangedListener(listener)
    }

    override fun removeOrderOrStateChangedListener(listener: BizOrderServingManager.OrderOrStateChangedListener) {
        _acquire()?.removeOrderOrStateChangedListener(listener)
    }
}
