/*
 * Dialog callback for an end-off intercept prompt: confirming may end the online state, depending
 * on the intercept data, and both confirm and cancel clear the showing flag on
 * EndOffInterveneDialog.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

class CarStatusInterceptProcessorNewInterceptHandleStrategyHandleEndOffInterceptCallbackClosure(val interceptData:OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData):
    DialogServiceProvider.SimpleDialogCallback<Any?>(){

    override fun onConfirm(dialogOrderId: String?, response: Any?, key: String?) {
        // Only type 1 calls endOff, with default params from EndOffParams.create(); any other type
        // just closes the prompt without changing the online state.
        if (interceptData.type == 1) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create())
        }
        EndOffInterveneDialog.setShowing(false)
    }

    override fun onCancel(dialogOrderId: String?, response: Any?, key: String?) {
        EndOffInterveneDialog.setShowing(false)
    }

    /**
     * Forwards the two-argument cancel to the three-argument one, so the flag is reset on both
     * cancel paths.
     */
    override fun onCancel(dialogOrderId: String?, key: String?) = onCancel(dialogOrderId, null, key)
}
