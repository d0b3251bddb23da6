/*
 * Listens for pushes of one subscribed message type, logs the body's backParams, and starts a
 * safety collection with them.
 */
package com.didi.sdk.business.core.safety.collect.push

import android.util.Log

import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.safety.collect.SafetyCollectManager
import com.didi.sdk.business.core.safety.collect.model.CollectCmdMsg

class SafetyCollectDmcDiPushListener : DmcDiPushListener<CollectCmdMsg> {
    override fun onReceived(dmcMsg: DmcMsg<CollectCmdMsg>) {
        Log.d("SafetyCollect", "收到安全采集指令: backParams=${dmcMsg.msgBody.backParams}")
        // A null backParams becomes an empty string, so startCollect never receives null.
        SafetyCollectManager.startCollect(dmcMsg.msgBody.backParams ?: "")
    }

    override fun getTargetMsgTypes(): IntArray = intArrayOf(991006)
}
