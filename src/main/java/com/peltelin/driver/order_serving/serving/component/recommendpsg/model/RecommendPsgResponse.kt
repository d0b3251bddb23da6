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

        /** The page the serving popup shows. */
        @SerializedName("web_url")
        var webUrl: String? = null

        /** The popup's height over its width. */
        @SerializedName("aspect_ratio")
        var aspectRatio: Float = 1f

        @SerializedName("style_info")
        var styleInfo: StyleInfo? = null

        /** 低于该车速（km/h）时才请求弹出推荐卡片 */
        @SerializedName("speed_threshold")
        var speedThreshold: Int? = null

        /** 推荐的乘客订单 */
        @SerializedName("passenger_oid")
        var passengerOid: String? = null
    }

    /** The look of the serving popup's close button ("#RRGGBB" colours). */
    class StyleInfo : Serializable {
        @SerializedName("start_color")
        var startColor: String? = null

        @SerializedName("end_color")
        var endColor: String? = null

        @SerializedName("close_text")
        var closeText: String? = null

        @SerializedName("text_color")
        var textColor: String? = null
    }
}
