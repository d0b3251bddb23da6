/*
 * Seat-based carpool version of the wait-for-passenger state. It keeps the base state's enter,
 * exit and charge handling and adds a log line on entry and on exit. After the base class has
 * handled a begin-charge response, it also broadcasts an intent with the action
 * "action_route_plan_query".
 */
package com.peltelin.driver.order_serving.carpool.statecontroller

import android.content.Intent
import android.os.Bundle
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.tools.BroadcastSender
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.BaseWaitPassengerState

class SeatWaitPassengerState : BaseWaitPassengerState() {
    override fun enter(data: Bundle?) {
        super.enter(data)
        Logger2.getInstance().info("SeatWaitPassengerState enter")
    }

    override fun exit() {
        super.exit()
        Logger2.getInstance().info("SeatWaitPassengerState exit")
    }

    override fun handleChargeResponse(response: NOrderBeginChargeResponse?, requestOid: String?) {
        super.handleChargeResponse(response, requestOid)
        // Sent only after super has processed the response, and sent whatever the response or
        // requestOid is, including null.
        BroadcastSender.sendBroadcast(Intent("action_route_plan_query"))
    }
}
