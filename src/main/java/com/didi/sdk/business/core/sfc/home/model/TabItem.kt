package com.didi.sdk.business.core.sfc.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One tab of the hitch order list (dSfcIndex `tab_list`): its list type (1 same city, 2 long
 * distance), the travel type the tracking names and the filters its filter bar shows.
 */
data class TabItem(
    @SerializedName("type") var type: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("travel_type") var travelType: String? = null,
    @SerializedName("select_models") var selectModels: List<SelectModel>? = null
) : Serializable

/**
 * One filter of a tab's filter bar. A filter with sort items or select items picks among them;
 * the others (`popular_select`, `county_select`, `city_select`) open the page's own picker.
 */
data class SelectModel(
    @SerializedName("select_type") var selectType: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("sort_list") var sortList: List<SortItem>? = null,
    @SerializedName("select_list") var selectList: List<SelectItem>? = null
) : Serializable
