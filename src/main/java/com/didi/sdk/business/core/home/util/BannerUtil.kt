package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.ConfigCenter

/**
 * Banner shows are tracked once per data condition: the city the banners were asked for.
 */
object BannerUtil {

    private var lastCityId: String? = null

    /** True the first time and each time the city changed since the last call. */
    @JvmStatic
    @Synchronized
    fun isBannerDataChanged(): Boolean {
        val cityId = ConfigCenter.getInstance().getCityId()
        val changed = lastCityId == null || lastCityId != cityId
        lastCityId = cityId
        return changed
    }

    @JvmStatic
    @Synchronized
    fun reset() {
        lastCityId = null
    }
}
