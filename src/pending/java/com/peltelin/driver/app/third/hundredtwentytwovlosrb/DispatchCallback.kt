/*
 * Handles the result of a dispatch request started from one dialog button, whose extra params
 * decide the follow-up. On success, the home container refreshes first, then event type 1 sets the
 * car state from those params.
 */
package com.peltelin.driver.app.third.hundredtwentytwovlosrb

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.carstatus.api.CarStatusService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.api.DispatchBusinessServiceProvider
import com.didi.sdk.business.core.home.api.HomeContainerManager
import com.didi.sdk.foundation.net.BaseNetResponse

class DispatchCallback(private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) : DispatchBusinessServiceProvider.Callback {
    
    override fun onSuccess(data: Any?) {
        HomeContainerManager.getInstance().refresh()
        if (buttonInfo.extraParams.eventType == 1) {
            CarStatusService.getInstance().setState(OnlineStateBusinessServiceProvider.buildRequest(buttonInfo.extraParams))
        }
    }
    
    override fun onFail(response: Any?) {
        // The as? cast yields null when the response is not a BaseNetResponse, and that null is
        // passed to showToast.
        ToastHelper.getInstance().showToast((response as? BaseNetResponse)?.errmsg)
    }
}
