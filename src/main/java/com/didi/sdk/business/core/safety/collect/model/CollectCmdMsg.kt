package com.didi.sdk.business.core.safety.collect.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the safety-collect command push (DMC type 991006). backParams is echoed back to the
 * server with the report.
 */
data class CollectCmdMsg(
    @SerializedName("back_params")
    val backParams: String? = null
)
