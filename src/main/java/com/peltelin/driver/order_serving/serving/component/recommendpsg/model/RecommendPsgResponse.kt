package com.peltelin.driver.order_serving.serving.component.recommendpsg.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 推荐乘客卡片（dRecommendCard）
 */
class RecommendPsgResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data : Serializable {
        /** 1 可展示 */
        @SerializedName("status")
        var status: Int = 0

        @SerializedName("title")
        var title: String? = null

        @SerializedName("content")
        var content: String? = null

        @SerializedName("url")
        var url: String? = null

        @SerializedName("ad_position")
        var adPosition: Int? = null

        /** 弹出前等待的秒数 */
        @SerializedName("popup_wait_time")
        var popupWaitTime: Int = 0

        /** 1 轮询 */
        @SerializedName("poll_mode")
        var pollMode: Int = 0

        @SerializedName("track_key")
        var trackKey: String? = null

        @SerializedName("track_value")
        var trackValue: Int? = null
    }
}
