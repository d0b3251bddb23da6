/*
 * Holds one nullable county choice, which Gson reads and writes under the JSON key
 * "county_order_info".
 */
package com.didi.sdk.business.core.modesettings.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CountyH5BridgeInfo(
    @SerializedName("county_order_info")
    val chooseCountyInfo: CountyOrder.ChooseCountyInfo?
) : Serializable
