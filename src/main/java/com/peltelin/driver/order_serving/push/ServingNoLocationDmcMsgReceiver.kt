/*
 * Receives pushes of message type 991005. When the body is present, it records a tracking event
 * with the message's order id and order status. Nothing else is done with the message.
 */
package com.peltelin.driver.order_serving.push

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg

class ServingNoLocationDmcMsgReceiver : DmcDiPushListener<ServingNoLocationMsg?> {

    override fun onReceived(dmcMsg: DmcMsg<ServingNoLocationMsg>) {
        Logger2.getInstance().i(
            "ServingNoLocationDmcMsgReceiver -> ",
            "msgType = ${getTargetMsgTypes()}, data = ${dmcMsg.msgBody}"
        )

        // Omega打点
        val noLocationMsg = dmcMsg.msgBody ?: return
        // Reached only with a non-null body, since a null body returns right after logging.
        OmegaTracker.getInstance().trackEvent(
            "hh_tech_serving_no_location_push_resp_ck", mapOf(
                "oid" to noLocationMsg.orderId,
                "order_status" to noLocationMsg.orderStatus,
            )
        )
    }

    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(991005)
    }
}
