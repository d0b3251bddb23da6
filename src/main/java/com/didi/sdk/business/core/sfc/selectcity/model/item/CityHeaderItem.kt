package com.didi.sdk.business.core.sfc.selectcity.model.item

/** The head of one letter's group in the city list. */
data class CityHeaderItem(val cityName: String)
