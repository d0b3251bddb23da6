/*
 * Handles realtime fee push messages. Each message is copied into a ChargeFeeInfo, its plutus_data
 * string is cached in OrderCache under the order id, and the info is passed to
 * ChargeFeeDispatcher. Messages without an order id are dropped. Any exception is logged and
 * swallowed, and nothing is dispatched for that message.
 */
package com.peltelin.driver.order_serving.charge

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.push.didi.listener.OrderFeeDiPushListener
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.StringUtil
import com.squareup.wire.Wire

class ChargeMsgDiPushListener : OrderFeeDiPushListener() {

    override fun onReceived(wire: Wire, msg: OrderRealtimeFeeReqV2) {
        val info = ChargeFeeInfo()
        try {
            info.orderId = Wire.get(msg.oid, "")
            // This check runs before caching, so an empty oid leaves OrderCache untouched.
            if (StringUtil.isEmpty(info.orderId)) {
                return
            }
            info.timestamp = Wire.get(msg.timestamp, OrderRealtimeFeeReqV2.DEFAULT_TIMESTAMP)
            val plutusData = Wire.get(msg.plutus_data, "")
            // The entry is written even when plutus_data is absent (as an empty string), and
            // before the fee is parsed.
            OrderCache.getInstance().put(info.orderId, plutusData)
            var total = Wire.get(msg.total_fee, "")
            // A missing or empty total_fee becomes "0", which gives a fee of 0.0; "12.5" gives
            // 12.5.
            if (StringUtil.isEmpty(total)) {
                total = "0"
            }
            info.totalFee = total
            Logger2.getInstance()
                    .info("ChargeMsgDiPushListener ->  getFee >>tottal= " + info.totalFee + " , OrderID=  " + info.orderId)
            // A non-numeric total such as "abc" throws here and is caught below, so totalFee is
            // set but the info is never dispatched.
            info.fee = java.lang.Double.parseDouble(total)
            ChargeFeeDispatcher.dispatch(info)
        } catch (ex: Exception) {
            Logger2.getInstance().error("ChargeMsgDiPushListener -> failed to parse realtime fee. ", ex)
        }
    }
}
