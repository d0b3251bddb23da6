package com.didi.sdk.business.core.dispatch.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * Answer of dGetDispatchDetail: the current state of one dispatch task.
 */
class DispatchDetailResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("dispatch_id")
        var dispatchId: String? = null

        @SerializedName("status")
        var status: Int? = null
    }

    enum class DispatchTaskStatus(val code: Int) {
        INIT(0),
        ACCEPT(1),
        NAVI(2),
        WAIT(3),
        FINISH(4),
        CANCEL(5)
    }
}
