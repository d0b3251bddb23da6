/*
 * Turns the result of a strive-order check into a boolean handed to the caller's block. The
 * loading indicator is dismissed first on every path.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class CheckStriveOrderCallback(private val checkResultBlock: (Boolean) -> Unit) :
    NetRequestCallback<BaseNetResponse> {

    override fun onReceiveResponse(id: String?, result: BaseNetResponse?) {
        LoadingManager.getInstance().dismissLoading()
        // Only errno 0 on a non-null result counts as passing. Any other reply toasts its message
        // and reports false.
        if (result != null && result.errno == 0) {
            checkResultBlock(true)
        } else {
            ToastHelper.getInstance().showToast(result?.errmsg)
            checkResultBlock(false)
        }
    }

    /**
     * A transport failure also reports false, so the block runs once on every path.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingManager.getInstance().dismissLoading()
        ToastHelper.getInstance().showToast(response?.errmsg)
        checkResultBlock(false)
    }

}
