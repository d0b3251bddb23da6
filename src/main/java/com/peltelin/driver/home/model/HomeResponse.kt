/*
 * Wraps a network response, adding a nullable typed payload parsed from the JSON "data" field.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

open class HomeResponse<T> : BaseNetResponse() {

    @JvmField
    @SerializedName("data")
    var data: T? = null
}
