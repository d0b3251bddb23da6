package com.peltelin.driver.order_serving.modifydeparture.model

import com.google.gson.annotations.SerializedName

/**
 * 乘客修改上车点的推送（msgType 114）
 */
class ModifyDepartureMsg {
    @SerializedName("oid")
    var orderId: String? = null

    /** 本次修改的id，拉取新上车点时带上 */
    @SerializedName("update_id")
    var modifyId: String? = null
}
