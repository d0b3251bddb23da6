package com.didi.sdk.business.core.sfc.pre.request

import com.didi.sdk.business.core.sfc.pre.api.SFCTravelBeforeDetailBiz
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/** Asks for the route of a travel (dQueryRoute) for the route dialog. */
class SFCQueryRouteRequest {
    fun queryRoute(travelId: String?, callback: NetRequestCallback<SFCQueryRouteResponse>): Any? =
        SFCTravelBeforeDetailBiz().doQueryRoute(travelId, callback)
}
