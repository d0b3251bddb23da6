package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/**
 * 服务中长时间无定位的推送内容
 */
class ServingNoLocationMsg {
    @SerializedName("oid")
    var orderId: String? = null

    @SerializedName("order_status")
    var orderStatus: Int = 0

    override fun toString(): String = "ServingNoLocationMsg(orderId=$orderId, orderStatus=$orderStatus)"
}
