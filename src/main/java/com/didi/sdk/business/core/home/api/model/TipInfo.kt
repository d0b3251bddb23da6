package com.didi.sdk.business.core.home.api.model

/** Why a home page can't serve the driver now, as its empty page says it. */
data class TipInfo(val tipItem: TipItem?) {
    data class TipItem(val text: String?)
}
