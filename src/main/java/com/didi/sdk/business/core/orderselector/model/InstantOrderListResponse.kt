package com.didi.sdk.business.core.orderselector.model

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Answer of the instant order list: the orders on success, why picking is disabled on DISALLOW, or
 * an online-status intercept otherwise.
 */
class InstantOrderListResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data : Serializable {
        @SerializedName("order_info")
        var orderInfo: OrderInfo = OrderInfo()

        @SerializedName("disable_info")
        var disableInfo: DisableInfo? = null

        @SerializedName("online_status")
        var onlineStatus: OnlineStateServiceProvider.SetOnlineStatusResponse? = null
    }

    class OrderInfo : Serializable {
        @SerializedName("order_list")
        var broadOrders: List<BroadOrder>? = null

        /** More pages follow this one. */
        @SerializedName("has_more")
        var hasMore: Int = 0
    }

    class DisableInfo : Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("msg")
        var msg: String? = null
    }
}
