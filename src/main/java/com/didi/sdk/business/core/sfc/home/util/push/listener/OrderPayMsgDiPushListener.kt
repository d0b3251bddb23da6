/*
 * Logs every incoming pay push, then turns it into an OrderPaidModel carrying only the order id
 * and passes it to the callback given at construction. Empty payloads, payloads without a
 * non-empty oid and unparseable JSON never reach the callback.
 */
package com.didi.sdk.business.core.sfc.home.util.push.listener

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.business.core.sfc.home.util.push.model.OrderPaidModel
import com.didi.sdk.tools.utils.StringUtils
import org.json.JSONObject

class OrderPayMsgDiPushListener(private val block: (OrderPaidModel) -> Unit) : CommonDiPushListener {

    companion object {
        private const val TAG = "OrderPayMsgDiPushListener -> "
    }

    override fun onReceived(msg: String?) {
        // The raw payload is logged before any checks, so payloads the parser later rejects still
        // appear in the log.
        Logger2.getLogger().info(
            TAG,
            "commonMsgType = ${getTargetMsgType()}, data = $msg"
        )

        parseFromPushMsg(msg)
    }

    private fun parseFromPushMsg(msg: String?) {
        if (StringUtils.isEmpty(msg)) {
            return
        }

        try {
            val oid = JSONObject(msg!!).optString("oid")
            if (StringUtils.isEmpty(oid)) {
                return
            }

            block.invoke(OrderPaidModel(oid))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.getLogger().info(TAG, "parse error")
        }
    }

    override fun getTargetMsgType(): Int {
        return 303 // 司机已收款
    }
}
