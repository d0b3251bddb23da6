package com.peltelin.driver.order_serving.serving.component.drunkreport.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 醉酒乘客上报的结果
 */
class DrunkReportResult : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data : Serializable {
        /** 上报后展示的文案 */
        @SerializedName("toast")
        var toast: String? = null

        @SerializedName("tts")
        var tts: String? = null
    }
}
