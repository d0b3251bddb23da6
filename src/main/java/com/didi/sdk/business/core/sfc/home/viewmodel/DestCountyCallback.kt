/*
 * Handles the reply to a destination-county request. The loading indicator is dismissed first on
 * both paths. Then either the county is published to the view model's live data or the error
 * message is toasted.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class DestCountyCallback(private val viewModel: SfcOrderListViewModel) :
    NetRequestCallback<SFCDestCountyResponse> {

    override fun onReceiveResponse(id: String?, result: SFCDestCountyResponse?) {
        LoadingManager.getInstance().dismissLoading()
        // A null result takes the else branch, so the toast receives a null message.
        if (result != null && result.errno == 0) {
            // When data is null, null is assigned, which clears any county observers saw before.
            viewModel.destCountyLiveData.value = result.data?.destCounty
        } else {
            ToastHelper.getInstance().showToast(result?.errmsg)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingManager.getInstance().dismissLoading()

        ToastHelper.getInstance().showToast(response?.errmsg)
    }
}
