package com.peltelin.driver.order_serving.charge

/**
 * 实时计价推送中的一次费用
 */
class ChargeFeeInfo {
    var orderId: String = ""
    var timestamp: Long = 0
    /** 推送下发的总价原文 */
    var totalFee: String = ""
    /** 解析后的总价 */
    var fee: Double = 0.0
}
