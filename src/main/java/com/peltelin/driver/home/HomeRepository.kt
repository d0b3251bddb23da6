package com.peltelin.driver.home

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.home.model.HomeLocNetResponse
import com.peltelin.driver.home.model.NIndexMenuResponse

/**
 * The home screen's requests to the driver API.
 */
object HomeRepository {

    /** Menu of the home page: driver state, data panel, quick links and banners. */
    const val PATH_INDEX_MENU = "dIndexMenu/index"

    private const val TAG_MENU = "home_index_menu"

    /** The place the driver is at, shown in the location header (city and POI). */
    const val PATH_LOC_INFO = "dHomeLocInfo/index"

    private const val TAG_LOC = "home_loc_info"

    /** Sends the menu request; a request still in flight is cancelled first. */
    @JvmStatic
    fun requestMenu(callback: NetRequestCallback<NIndexMenuResponse>): Any? {
        NetEngine.getInstance().cancel(TAG_MENU)
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.getInstance().apiV1DriverUrl)
            .path(PATH_INDEX_MENU)
            .tag(TAG_MENU)
            .build()
        return NetEngine.getInstance().send(request, callback)
    }

    /** Asks for the location header's text; a request still in flight is cancelled first. */
    @JvmStatic
    fun requestLocInfo(callback: NetRequestCallback<HomeLocNetResponse>): Any? {
        NetEngine.getInstance().cancel(TAG_LOC)
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.getInstance().apiV1DriverUrl)
            .path(PATH_LOC_INFO)
            .tag(TAG_LOC)
            .build()
        return NetEngine.getInstance().send(request, callback)
    }
}
