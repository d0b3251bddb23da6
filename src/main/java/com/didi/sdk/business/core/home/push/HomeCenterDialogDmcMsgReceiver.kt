/*
 * Receives push messages of one message type, logs the JSON they carry, parses it into a
 * HomeCenterDialogModel and hands the result to HomeCenterDialogUpdater.updateCenterDialog.
 */
package com.didi.sdk.business.core.home.push

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.home.component.widgets.banner.HomeCenterDialogUpdater
import com.didi.sdk.business.core.home.model.HomeCenterDialogModel
import com.didi.sdk.business.core.home.model.HomeCenterDialogMsg
import com.google.gson.Gson

/**
 * DMC下发首页中部信息指令接收器
 */
class HomeCenterDialogDmcMsgReceiver : DmcDiPushListener<HomeCenterDialogMsg> {

    override fun onReceived(dmcMsg: DmcMsg<HomeCenterDialogMsg>) {
        // A null body or null JSON skips logging and updating entirely.
        dmcMsg.msgBody?.getMsgJson()?.let {
            Logger2.getLogger().info("HomeDmcDialogManager -> ", "homeCenterDialog dmc msgType = ${targetMsgTypes[0]}, msgJson = ${it}")
            // 更新首页中部信息
            HomeCenterDialogUpdater.updateCenterDialog(parseFromDmcJson(it))
        }
    }

    private fun parseFromDmcJson(msgJson: String): HomeCenterDialogModel? {
        return try {
            Gson().fromJson<HomeCenterDialogModel>(msgJson, HomeCenterDialogModel::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    override fun getTargetMsgTypes(): IntArray {
        // The first entry is the type shown in the log line above.
        return intArrayOf(991003)
    }
}
