/*
 * Receives push messages, parses their JSON payload into a ModifyDepartureMsg and passes it to
 * ModifyDepartureHelper, which requests and applies the departure change.
 */
package com.peltelin.driver.order_serving.modifydeparture.push

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.google.gson.Gson
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureMsg

class ModifyDeparturePushMsgParser : CommonDiPushListener {

    override fun onReceived(msg: String?) {
        Logger2.getInstance().info(ModifyDepartureHelper.TAG, "modifyDeparturePush commonMsgType = ${getTargetMsgType()}, data = $msg")
        val model = parseFromPushMsg(msg)
        ModifyDepartureHelper.onRequestModifyDeparture(model)
    }

    private fun parseFromPushMsg(json: String?): ModifyDepartureMsg? {
        return try {
            // Any exception during parsing yields null, and the helper ignores a null message.
            Gson().fromJson(json, ModifyDepartureMsg::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The message type this listener reports; it is also logged with each payload.
     */
    override fun getTargetMsgType(): Int {
        return 114
    }

}
