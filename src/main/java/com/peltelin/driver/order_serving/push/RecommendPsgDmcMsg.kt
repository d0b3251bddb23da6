package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/**
 * 推荐乘客浮条推送：type为1时展示text
 */
class RecommendPsgDmcMsg {
    @SerializedName("type")
    var type: Int = 0

    @SerializedName("text")
    var text: String? = null

    override fun toString(): String = "RecommendPsgDmcMsg(type=$type, text=$text)"
}
