package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** A page of hitch orders that match the driver (dGetSfcOrderList, dBusinessOrderList). */
class SFCOrderResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("list") var list: List<PassengerCard>? = null,
        @SerializedName("has_more") var hasMore: Int = 0,
        @SerializedName("next_page") var nextPage: Int = 0,
        /** 1 when the page starts with orders placed on top for the filters sent. */
        @SerializedName("place_top") var placeTop: Int = 0
    )

    /** One passenger's order card. */
    data class PassengerCard(
        @SerializedName("oid") var oid: String? = null,
        @SerializedName("from_name") var fromName: String? = null,
        @SerializedName("to_name") var toName: String? = null,
        @SerializedName("departure_time") var departureTime: String? = null,
        @SerializedName("price") var price: String? = null,
        @SerializedName("seat_count") var seatCount: Int? = null,
        @SerializedName("push_token") var pushToken: String? = null,
        @SerializedName("gvid") var gvid: String? = null,
        @SerializedName("order_type") var orderType: Int? = null,
        /** What the backend wants back with the invite of this order. */
        @SerializedName("extra_info") var extraInfo: String? = null
    )
}
