/*
 * Listens for pushes of message type 991010, and for payloads of type 1 sends a broadcast carrying
 * the payload text to show the recommended-passenger floating bar.
 */
package com.peltelin.driver.order_serving.push

import android.content.Intent
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.tools.BroadcastUtil
import dmclistener.PushListener
import dmcmsg.DmcMsg

/**
 * 推荐乘客浮条展示推送
 */
class RecommendPsgDmcMsgReceiver : PushListener<RecommendPsgDmcMsg> {
    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(991010)
    }

    override fun onReceived(dmcMsg: DmcMsg<RecommendPsgDmcMsg>) {
        Logger2.l().info("RecommendPsgDmcMsgReceiver -> ", "msgType = ${targetMsgTypes}, data = ${dmcMsg.data}")
        // A push without data stops here after being logged, so nothing is broadcast.
        val msg = dmcMsg.data ?: return
        // Any payload type other than 1 is ignored.
        when (msg.type) {
            1 -> {
                val intent = Intent("action_recommend_psg_floating_bar_show")
                intent.putExtra("param_floating_bar_show_text", msg.text)
                BroadcastUtil.sendBroadcast(intent)
            }
            else -> {
                //ignore
            }
        }
    }
}
