/*
 * Handles the reply to a business-area request. The loading indicator is dismissed first on every
 * path. Then either the business area is published to the view model or the server's error message
 * is shown as a toast.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class BusinessAreaCallback(private val viewModel: SfcOrderListViewModel) :
    NetRequestCallback<SFCBusinessAreaResponse> {

    override fun onReceiveResponse(id: String?, result: SFCBusinessAreaResponse?) {
        LoadingManager.getInstance().dismissLoading()
        // Success needs a non-null result with errno 0. A null result falls to the toast with a
        // null message.
        if (result != null && result.errno == 0) {
            // When data is null, null is assigned, which replaces any earlier business area.
            viewModel.businessAreaLiveData.value = result.data?.businessArea
        } else {
            ToastHelper.getInstance().showToast(result?.errmsg)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingManager.getInstance().dismissLoading()

        ToastHelper.getInstance().showToast(response?.errmsg)
    }
}
