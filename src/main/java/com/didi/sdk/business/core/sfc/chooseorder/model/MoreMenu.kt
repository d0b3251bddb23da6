package com.didi.sdk.business.core.sfc.chooseorder.model

import com.google.gson.annotations.SerializedName

/** One operation the travel's "more" menu offers (cancel the travel, change it ...). */
data class MoreMenu(
    @SerializedName("title") var title: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("action_type") var actionType: String? = null
)
