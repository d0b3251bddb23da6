/*
 * Handles pay pushes: each message's order id is checked against the last recorded id, recorded,
 * passed to PayServiceAccess, and reported as paid to every listener in PayServiceProviderImpl.
 * The last id is shared companion state, so a repeat push for a recorded order is skipped.
 */
package com.didi.sdk.foundation.pay

import android.text.TextUtils
import com.didi.sdk.business.api.PayServiceAccess
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq
import com.didi.sdk.foundation.push.didi.listener.PayDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.squareup.wire.Wire

@ServiceProvider(DiPushListener::class)
class BusinessPayPushReceiver : PayDiPushListener() {

    companion object {
        // Order id of the last handled pay push, used to skip repeated pushes for the same order
        private var sLastPushPayMsgOid = ""

        private fun refreshLatestOid(oid: String) {
            val orderServing = OrderServingService.getInstance()
            // If the order query returns null, the id is not recorded, so a later push for that
            // order still passes validOrderId.
            orderServing.orderQuery.queryOrder(oid) ?: return
            sLastPushPayMsgOid = oid
        }

        /**
         * Example: with "A" stored, an incoming "A" gives false and "B" gives true.
         */
        private fun validOrderId(oid: String?): Boolean = !TextUtils.isEmpty(oid) && !TextUtils.equals(oid, sLastPushPayMsgOid)

        private fun dispatchGotPaied(oid: String) {
            val successText = ResourceUtils.getString(R.string.has_paied)
            PayServiceProviderImpl.listeners.forEach {
                it.onPaidResult(oid, true, successText)
            }
        }
    }

    override fun onReceived(wire: Wire, msg: DriverMsgPayReq) {
        // A missing oid becomes an empty string, which validOrderId rejects.
        val oid = Wire.get(msg.oid, "")
        if (!validOrderId(oid)) return
        refreshLatestOid(oid)
        PayServiceAccess.getInstance().onPayPush(msg)
        dispatchGotPaied(oid)
    }

}
