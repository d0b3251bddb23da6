/*
 * Turns a marketing push payload into a HomeMsg and hands it to HomeMsgDispatcher. The JSON object
 * is turned back into a string, parsed with Gson, stamped with the current uid, and dispatched
 * only when parsing produced a message.
 */
package com.peltelin.driver.message.push

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.LocationServiceHost
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.registerpush.HomeMsgDispatcher
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONObject

class MarketingMsgDiPushListener : HhMarketingMsgDiPushListener() {
    override fun onReceive(data: JSONObject?) {
        data?.toString()?.let {
            val homeMsg = parseHomeMsg(it)
            if (homeMsg != null)
                HomeMsgDispatcher.dispatch(homeMsg)
        }
    }

    private fun parseHomeMsg(data: String): HomeMsg? {
        var homeMsg: HomeMsg? = null
        try {
            homeMsg = Gson().fromJson(data, HomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            Logger2.getInstance().error("HomeMsg", "Failed to parse data. ", e)
        }
        // This runs even after a parse failure; the ?. skips the assignment when homeMsg stayed
        // null.
        homeMsg?.mUid = LocationServiceHost.getInstance().getUid()
        return homeMsg
    }
}
