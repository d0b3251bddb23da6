package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.core.home.model.HomeAdResponse
import com.didi.sdk.business.core.home.model.HomeBannerResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import java.util.ArrayList

/**
 * The popup request's callback: [DIndexPopupCallback] unwraps the banner list of the
 * dIndexPopup answer; an answer without banners hands on an empty list.
 */
class HomeBannerCallback(private val callback: NetRequestCallback<ArrayList<HomeBannerResponse.Banner>>) :
    NetRequestCallback<HomeAdResponse> {

    private val unwrap = DIndexPopupCallback(object : NetRequestCallback<ArrayList<HomeBannerResponse.Banner>?> {
        override fun onReceiveResponse(id: String?, result: ArrayList<HomeBannerResponse.Banner>?) {
            callback.onReceiveResponse(id, result ?: ArrayList())
        }

        override fun onReceiveError(id: String?, response: BaseNetResponse) {
            callback.onReceiveError(id, response)
        }
    })

    override fun onReceiveResponse(id: String?, result: HomeAdResponse?) = unwrap.onReceiveResponse(id, result)

    override fun onReceiveError(id: String?, response: BaseNetResponse) = unwrap.onReceiveError(id, response)
}
