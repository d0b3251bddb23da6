/*
 * Routes an order-list request's result back to the view model, tagged with the list type it was
 * made for: replies with errno 0 go to handleOrderResponse, and everything else goes to
 * handleOrderError.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class SfcOrderListCallback(val model: SFCMatchOrderListViewModel, val type : Int) :
        NetRequestCallback<SFCOrderResponse> {

    override fun onReceiveResponse(id: String?, response: SFCOrderResponse?) {
        // A null response counts as a failure, as does any nonzero errno, so handleOrderError may
        // receive null.
        if (response != null && response.errno == 0) {
            model.handleOrderResponse(type, response)
        } else {
            model.handleOrderError(type, response)
        }
    }

    /**
     * Transport-level errors arrive here and share the same error path as server-side failures.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        model.handleOrderError(type, response)
    }

}
