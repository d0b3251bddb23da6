/*
 * Passes the order-list reply to the view model along with the page index of the request, so each
 * page's success or failure is handled separately.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class BusinessOrderListCallback(
    private val viewModel: SfcOrderListViewModel,
    private val pageIndex: Int
) : NetRequestCallback<SFCOrderResponse> {

    override fun onReceiveResponse(id: String?, result: SFCOrderResponse?) {
        // A null result or a non-zero errno goes to the same error handler as a transport failure.
        // This class shows no loading or toast itself.
        if (result != null && result.errno == 0) {
            viewModel.handleOrderListResponse(pageIndex, result)
        } else {
            viewModel.handleOrderListError(pageIndex, result)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.handleOrderListError(pageIndex, response)
    }
}
