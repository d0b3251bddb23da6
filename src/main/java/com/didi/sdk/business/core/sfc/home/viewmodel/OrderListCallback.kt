/*
 * Forwards the outcome of an order-list network request to the view model, tagged with the request
 * type fixed at construction. Responses with errno 0 reach handleResponse; network errors and
 * failed or missing responses all go to handleError.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class OrderListCallback(private val viewModel: SFCMatchOrderListViewModel, private val requestType: Int) : NetRequestCallback<SFCOrderResponse> {
    override fun onReceiveResponse(identify: String?, response: SFCOrderResponse?) {
        handleResponse(identify, response)
    }

    override fun onReceiveError(identify: String?, response: BaseNetResponse?) {
        viewModel.handleError(requestType, response)
    }

    // A missing response or a non-zero errno is reported as an error
    fun handleResponse(identify: String? , response: SFCOrderResponse?) {
        if (response != null && response.errno == 0) {
            viewModel.handleResponse(requestType, response)
        } else {
            // The response passed here may be null.
            viewModel.handleError(requestType, response)
        }
    }
}
