package com.peltelin.driver.order_serving.serving.component.drunkwake.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * 醉酒乘客提醒（dDrunkReminder）
 */
class DrunkWakeInfo : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("content")
        var content: String? = null

        @SerializedName("button_text")
        var buttonText: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
