package com.didi.sdk.business.core.sfc.api.model

import com.sdk.poibase.model.RpcPoi

/** The invite (grab) of one passenger order, as the order list's cards send it. */
class InviteRequest private constructor(
    val orderId: String,
    val extraInfo: String?,
    val orderType: Int?,
    val currentAddress: RpcPoi?,
    val cheatInfo: String?
) {
    class Builder {
        private var extraInfo: String? = null
        private var orderType: Int? = null
        private var currentAddress: RpcPoi? = null
        private var cheatInfo: String? = null

        fun setExtraInfo(extraInfo: String?) = apply { this.extraInfo = extraInfo }
        fun setOrderType(orderType: Int?) = apply { this.orderType = orderType }
        fun setCurrentAddress(address: RpcPoi?) = apply { this.currentAddress = address }
        fun setCheatInfo(cheatInfo: String?) = apply { this.cheatInfo = cheatInfo }

        fun build(orderId: String): InviteRequest =
            InviteRequest(orderId, extraInfo, orderType, currentAddress, cheatInfo)
    }
}
