package com.didi.sdk.business.core.sfc.pre.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A travel before it starts (dGetTravelDetail) or the order a driver is invited to (dInviteDetail):
 * its heading, the travel's state and button, and the passengers' orders on it.
 */
class SFCTravelBeforeDetailInfo : Serializable {

    @SerializedName("travel_id")
    var travelId: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("travel_info")
    var travelInfo: TravelInfo? = null

    @SerializedName("order_list")
    var orderList: List<OrderInfo>? = null

    /** A note under the orders, e.g. the fare rule. */
    @SerializedName("extra_info")
    var extraInfo: String? = null

    /** The laid-out height of the detail card, for the map to keep the route above it. */
    @Transient
    private var cardHeight: Int = 0

    fun setCardHeight(height: Int) {
        cardHeight = height
    }

    fun getCardHeight(): Int = cardHeight

    class TravelInfo : Serializable {
        @SerializedName("travel_id")
        var travelId: String? = null

        @SerializedName("route_id")
        var routeId: String? = null

        @SerializedName("status")
        var status: Int = 0

        @SerializedName("status_desc")
        var statusDesc: String? = null

        @SerializedName("btn_text")
        var btnText: String? = null

        @SerializedName("from_name")
        var fromName: String? = null

        @SerializedName("to_name")
        var toName: String? = null

        @SerializedName("departure_time")
        var departureTime: String? = null
    }

    class OrderInfo : Serializable {
        @SerializedName("oid")
        var oid: String? = null

        @SerializedName("passenger_name")
        var passengerName: String? = null

        @SerializedName("from_name")
        var fromName: String? = null

        @SerializedName("to_name")
        var toName: String? = null

        @SerializedName("departure_time")
        var departureTime: String? = null

        @SerializedName("price")
        var price: String? = null

        @SerializedName("seat_count")
        var seatCount: Int = 0
    }
}
