package com.didi.sdk.business.core.statedetection.data

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * Answer of dGetCyborgOrderList: orders the driver could take right now.
 */
class StateDetectSelectorOrderListResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    val orderList: Data?
        get() = data

    class Data {
        @SerializedName("head_icon")
        var headIcon: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("orders")
        var orders: List<SelectorOrder>? = null
    }

    class SelectorOrder {
        @SerializedName("oid")
        var oid: String? = null

        @SerializedName("from_name")
        var fromName: String? = null

        @SerializedName("to_name")
        var toName: String? = null

        @SerializedName("price")
        var price: String? = null

        /** Whether a divider follows this row; set by the view binder. */
        @Transient
        var showDivider: Boolean = false
    }
}
