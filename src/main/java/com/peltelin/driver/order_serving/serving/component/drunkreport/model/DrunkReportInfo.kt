package com.peltelin.driver.order_serving.serving.component.drunkreport.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 等待乘客时的醉酒乘客上报问题（是否醉酒）
 */
class DrunkReportInfo : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data : Serializable {
        @SerializedName("question_id")
        var questionId: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("content")
        var content: String? = null
    }
}
