package com.didi.sdk.business.core.sfc.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One choice of a select filter: its label and the value the list request sends. */
data class SelectItem(
    @SerializedName("name") var name: String? = null,
    @SerializedName("value") var value: String? = null
) : Serializable
