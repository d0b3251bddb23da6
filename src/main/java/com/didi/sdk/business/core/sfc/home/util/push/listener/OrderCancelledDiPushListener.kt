/*
 * Turns a passenger-cancel push into an OrderCancelModel of oid, text and tts and hands it to the
 * callback given at construction. Only a non-empty payload that parses as JSON and has a non-empty
 * oid reaches the callback; text and tts may be empty.
 */
package com.didi.sdk.business.core.sfc.home.util.push.listener

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.business.core.sfc.home.util.push.model.OrderCancelModel
import com.didi.sdk.tools.utils.StringUtils
import org.json.JSONObject

/**
 * di推送的乘客取消消息
 */
class OrderCancelledDiPushListener(private val block: (OrderCancelModel) -> Unit) : CommonDiPushListener {
    companion object {
        private const val TAG = "OrderCancelledDiPushListener -> "
    }

    override fun onReceived(msg: String?) {
        if (StringUtils.isEmpty(msg)) {
            return
        }
        try {
            // optString gives an empty string for a missing key, so a payload like {"text":"x"}
            // returns here without calling block.
            val oid = JSONObject(msg).optString("oid")
            if (StringUtils.isEmpty(oid)) {
                return
            }
            val text = JSONObject(msg).optString("text")
            val tts = JSONObject(msg).optString("tts")
            // The callback runs inside the try, so an exception it throws is caught and logged as
            // a parse error.
            block.invoke(OrderCancelModel(oid, text, tts))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.getLogger().info(TAG, "parse passenger cancel err")
        }
    }

    override fun getTargetMsgType(): Int {
        return 13 // 乘客取消
    }
}
