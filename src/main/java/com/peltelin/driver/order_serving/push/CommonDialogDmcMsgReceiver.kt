/*
 * Handles pushes of message type 991008 for the order held in OrderCache. A message goes further
 * only if its orderId contains the current order's id. A pick-up scene message on an interceptable
 * order then has its JSON content parsed into an InterceptModel, which InterceptHelper handles.
 * Other scene types are ignored after the log line.
 */
package com.peltelin.driver.order_serving.push

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.tools.utils.StringUtils
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.InterceptHelper

class CommonDialogDmcMsgReceiver : DmcDiPushListener<CommonDialogDmcResultMsg?> {

    override fun onReceived(dmcMsg: DmcMsg<CommonDialogDmcResultMsg>) {
        Logger2.getInstance().i(
            "CommonDialogDmcMsgReceiver -> ",
            "msgType = ${getTargetMsgTypes()}, data = ${dmcMsg.msgBody}"
        )

        val resultMsg = dmcMsg.msgBody ?: return
        val currentOrder = OrderCache.getInstance().currentOrder ?: return

        // This is a case-sensitive substring test, not an equality check. With a current id of
        // 123, an orderId of 123 or x123y passes, while an empty orderId returns early.
        if (StringUtils.isEmpty(resultMsg.orderId) || !resultMsg.orderId.contains(
                currentOrder.mOrderId,
                false
            )
        ) {
            return
        }

        if (resultMsg.type == CommonDialogShowSceneType.SCENE_TYPE_PICK_UP) {
            // 只有接驾阶段才会出现拦截弹窗
            if (!currentOrder.isInterceptable) {
                return
            }
            val model = parseFromPushMsg(resultMsg.content) ?: return
            InterceptHelper.handle(model)
        }
    }

    private fun parseFromPushMsg(json: String?): InterceptModel? {
        if (StringUtils.isEmpty(json)) {
            return null
        }
        // Any parse failure yields null, so onReceived drops the message.
        try {
            val gson = Gson()
            return gson.fromJson(json, InterceptModel::class.java)
        } catch (ignore: Throwable) {

        }

        return null
    }

    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(991008)
    }
}
