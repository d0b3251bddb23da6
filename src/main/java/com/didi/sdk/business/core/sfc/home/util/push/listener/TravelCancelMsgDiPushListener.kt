/*
 * Handles a travel-cancel push: it logs the raw payload, reads travel_id and text from it, and
 * passes a TravelCancelModel to the callback given at construction. Only a non-empty travel_id
 * lets the callback run, while text may be empty. Any exception from parsing or from the callback
 * itself is caught and only logged, with no stack trace printed.
 */
package com.didi.sdk.business.core.sfc.home.util.push.listener

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.business.core.sfc.home.util.push.model.TravelCancelModel
import com.didi.sdk.tools.utils.StringUtils
import org.json.JSONObject

class TravelCancelMsgDiPushListener(private val block: (TravelCancelModel) -> Unit) :
        CommonDiPushListener {
    companion object {
        private const val TAG = "TravelCancelMsgDiPushListener -> "
    }

    override fun onReceived(msg: String?) {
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
            // The payload is parsed once, and both fields are read from the same object.
            val json = JSONObject(msg!!)
            val travelId = json.optString("travel_id")
            val text = json.optString("text")
            // A payload such as {"text":"x"} yields an empty travelId from optString and stops
            // here.
            if (StringUtils.isEmpty(travelId)) {
                return
            }

            block.invoke(TravelCancelModel(travelId, text))
        } catch (e: Exception) {
            Logger2.getLogger().info(TAG, "parse error")
        }
    }

    override fun getTargetMsgType(): Int {
        return 3300 // 行程取消
    }
}
