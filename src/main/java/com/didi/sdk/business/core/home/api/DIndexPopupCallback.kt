/*
 * Turns a callback for the home ad response into one that hands on only the home banner list. The
 * wrapped callback gets the banners on success and the error otherwise.
 */
package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.core.home.model.HomeAdResponse
import com.didi.sdk.business.core.home.model.HomeBannerResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

import java.util.ArrayList

class DIndexPopupCallback(callback: NetRequestCallback<ArrayList<HomeBannerResponse.Banner>?>) :
    NetRequestCallback<HomeAdResponse> {
    private val callback: NetRequestCallback<ArrayList<HomeBannerResponse.Banner>?>

    override fun onReceiveResponse(id: String?, result: HomeAdResponse?) {
        // Only a non-null result with errno 0 counts as success. A null result, or any non-zero
        // errno, goes to the error path instead.
        if (result != null && result.errno == 0) {
            // The list is null when either data or homeBanner is null. A null list is still passed
            // on as a success.
            val data: ArrayList<HomeBannerResponse.Banner>? = result.data?.homeBanner
            callback.onReceiveResponse(id, data)
        } else {
            callback.onReceiveError(id, result)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse) {
        callback.onReceiveError(id, response)
    }

    init {
        this.callback = callback
    }
}
