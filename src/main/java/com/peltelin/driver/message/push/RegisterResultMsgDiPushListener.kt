package com.peltelin.driver.message.push

import com.didi.sdk.business.api.ConfigService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.registerpush.HomeMsgDispatcher
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.google.gson.JsonSyntaxException
import com.peltelin.driver.msg.db.HomeMsgDb
import com.peltelin.driver.msg.model.RegisterResultHomeMsg
import org.json.JSONObject

/**
 * The driver's registration result in its JSON form: RegisterResultHomeMsg parses it (and turns the
 * home to its page), the message is stored in HomeMsgDb for the driver and shown as a home card.
 */
class RegisterResultMsgDiPushListener : HhAbsNormalDiPushListener() {

    override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeDriverMsgRegisterResultReq.value

    override fun onReceive(data: JSONObject?) {
        data ?: return
        val msg = try {
            RegisterResultHomeMsg.parse(data.toString())
        } catch (e: JsonSyntaxException) {
            Logger2.getInstance().error("HomeMsg", "Failed to parse data. ", e)
            null
        } ?: return
        msg.mUid = DriverInfoService.getInstance().driverId
        msg.mKey = com.peltelin.driver.msg.db.HomeMsg.buildKey(msg.mUid)
        if (msg.mStartTime <= 0) {
            // no start sent: the message counts from when it arrived
            msg.mStartTime = ConfigService.getInstance().settings.currentTime
        }
        HomeMsgDb.getInstance().insert(msg)
        HomeMsgDispatcher.dispatch(HomeMsg().apply {
            mMsgId = msg.mMsgId
            mTitle = msg.mTitle
            mText = msg.mText
            mUrl = msg.mUrl
            mTime = msg.mStartTime
            mUid = msg.mUid
        })
    }
}
