/*
 * Listens for the reply to a request made for a single dialog button. A received response is
 * passed to handleResponse, which decides from that button's callback URL alone whether to act.
 */
package com.peltelin.driver.app.third.hundredtwentytwovlosrb

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.modesettings.api.ListenModeService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Refreshes the driver features once a button callback whose URL asks for it has answered.
 */
class DialogNetCallback(private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) : NetRequestCallback<BaseNetResponse> {
    override fun onReceiveResponse(id: String?, result: BaseNetResponse?) {
        handleResponse(id, result)
    }
    
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
    
    }
    
    fun handleResponse(id: String?, response: BaseNetResponse?) {
        // This is a substring match, so the marker anywhere in the URL triggers the refresh;
        // neither the id nor the response body is inspected.
        if (buttonInfo.callbackUrl.contains("dUpdateDriverFeature")) {
            ListenModeService.getInstance().updateDriverFeature()
        }
    }
}
