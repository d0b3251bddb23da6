package com.didi.sdk.business.core.sfc.home.model.uimodel

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse

/** The rows of the hitch order list. */
sealed class SfcUiModel {

    /** The list could not be loaded; the row offers to load it again. */
    class Error(val message: String?) : SfcUiModel()

    /** The line between two passenger cards. */
    object Divider : SfcUiModel()

    /** One passenger's order, with what the invite sends back to the backend. */
    class PassengerCard(val passengerInfo: PassengerInfo?, val extraInfo: String?) : SfcUiModel() {
        companion object {
            fun of(card: SFCOrderResponse.PassengerCard): PassengerCard = PassengerCard(
                PassengerInfo(
                    card.oid, card.orderType, card.fromName, card.toName, card.departureTime,
                    card.price, card.seatCount
                ),
                card.extraInfo
            )
        }
    }

    data class PassengerInfo(
        val orderId: String?,
        val orderType: Int?,
        val fromName: String?,
        val toName: String?,
        val departureTime: String?,
        val price: String?,
        val seatCount: Int?
    )
}
