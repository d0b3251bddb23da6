package com.didi.sdk.business.core.sfc.chooseorder.model

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The orders a published travel can take (dGetSfcChooseOrderPage). */
class SFCChooseOrderResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("travel_id") var travelId: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("list") var list: List<SFCOrderResponse.PassengerCard>? = null,
        @SerializedName("more_menu") var moreMenu: List<MoreMenu>? = null
    )
}
