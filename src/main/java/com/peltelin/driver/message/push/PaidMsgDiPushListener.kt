package com.peltelin.driver.message.push

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.google.gson.JsonSyntaxException
import com.peltelin.driver.msg.model.PaidHomeMsg
import org.json.JSONObject

/** The pay push in its JSON form: PaidHomeMsg parses it and tells the app the order was paid. */
class PaidMsgDiPushListener : HhAbsNormalDiPushListener() {

    override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeDriverMsgPayReq.value

    override fun onReceive(data: JSONObject?) {
        data ?: return
        try {
            PaidHomeMsg.parse(data.toString())
        } catch (e: JsonSyntaxException) {
            Logger2.getInstance().error("HomeMsg", "Failed to parse data. ", e)
        }
    }
}
