package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.dpush.thread.ThreadMode
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Wire
import org.json.JSONException
import org.json.JSONObject

/**
 * A push of the app-push message type whose BinaryMsg payload is a JSON object; the push type
 * inside the envelope is [getHhPushDataType]. The object is handed over on the main thread.
 */
abstract class HhAbsNormalDiPushListener : AbsPushRcvDataListener() {

    private val wire = Wire()

    abstract fun getHhPushDataType(): Int

    abstract fun onReceive(data: JSONObject?)

    final override fun getMsgType(): Int = MsgType.kMsgTypeAppPushMessageReq.value

    final override fun getPushMsgType(): Int = getHhPushDataType()

    override fun getDispatchThreadMode(): ThreadMode = ThreadMode.MAIN

    final override fun onReceive(data: ByteArray?) {
        if (data == null) {
            PushLogger.warn(TAG, "empty push data")
            return
        }
        val json = try {
            val text = wire.parseFrom(data, BinaryMsg::class.java).payload?.utf8()
            if (text.isNullOrEmpty()) null else JSONObject(text)
        } catch (e: JSONException) {
            // the payload of this push type is a protobuf message, read by another listener
            return
        } catch (e: Exception) {
            PushLogger.warn(TAG, "Failed to read push: ${e.localizedMessage}")
            return
        }
        onReceive(json)
    }

    companion object {
        const val TAG = "HhAbsNormalDiPushListener -> "
    }
}
