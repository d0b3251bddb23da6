package com.didi.sdk.business.core.safety.net

import com.google.gson.annotations.SerializedName

/**
 * The backend's common envelope: errno 0 means success.
 */
class ApiResult<T> {
    @SerializedName("errno")
    var errno: Int? = null

    @SerializedName("errmsg")
    var errmsg: String? = null

    @SerializedName("data")
    var data: T? = null
}
