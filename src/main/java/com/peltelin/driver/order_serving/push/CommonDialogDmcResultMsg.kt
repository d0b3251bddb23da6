package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/**
 * 服务中通用弹窗推送：type为场景（见CommonDialogShowSceneType），content为弹窗的拦截数据（json）
 */
class CommonDialogDmcResultMsg {
    /** 一个或多个订单id */
    @SerializedName("oid")
    var orderId: String = ""

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("content")
    var content: String? = null

    override fun toString(): String = "CommonDialogDmcResultMsg(orderId=$orderId, type=$type, content=$content)"
}
