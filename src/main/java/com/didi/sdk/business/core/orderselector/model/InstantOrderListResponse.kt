package com.didi.sdk.business.core.orderselector.model

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.view.banner.HhBannerView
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

        /** The banners, sort types and auto-refresh countdown shown with the list. */
        @SerializedName("extra_info")
        var extraInfo: ExtraInfo? = null
    }

    class ExtraInfo : Serializable {
        @SerializedName("banner_list")
        var bannerList: List<BannerInfo>? = null

        @SerializedName("sort_type_list")
        var sortTypes: List<OrderSelectorSortType>? = null

        /** Seconds until the list refreshes by itself (0: no auto refresh). */
        @SerializedName("auto_refresh_duration")
        var autoRefreshDuration: Long = 0

        /** A banner: its image, and a url opened as an "h5" page or an "applets" applet. */
        class BannerInfo : HhBannerView.BannerItemData, Serializable {
            @SerializedName("type")
            var type: String? = null

            @SerializedName("url")
            var url: String? = null

            @SerializedName("image")
            var image: String? = null

            override fun getImageUrl(): String? = image
        }
    }

    class DisableInfo : Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("msg")
        var msg: String? = null
    }
}
