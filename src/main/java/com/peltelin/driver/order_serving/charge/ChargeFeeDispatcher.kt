package com.peltelin.driver.order_serving.charge

/**
 * 把实时计价推送的费用交给注册的费用监听（服务页底部栏等）
 */
object ChargeFeeDispatcher {

    @JvmStatic
    fun dispatch(info: ChargeFeeInfo) {
        val fee = NOrderRealTimeFee()
        fee.orderId = info.orderId
        fee.timestamp = info.timestamp
        fee.amount = info.fee
        ChargeReceiverManager.dispatchUpdate(fee)
    }
}
