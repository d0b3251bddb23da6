/*
 * Dialog callback that calls startOff on the shared OnlineStateBusinessService when the user
 * confirms; cancel keeps the base class behaviour.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService

class CarStatusInterceptProcessorNewInterceptHandleStrategyHandleStartOffInterceptClosure : DialogServiceProvider.SimpleDialogCallback<Any?>() {

    override fun onConfirm(dialogOrderId: String?, response: Any?, key: String?) {
        OnlineStateBusinessService.getInstance().startOff()
    }
}
