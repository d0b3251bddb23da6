/*
 * Two-button listener for a system intercept dialog. Each button notifies the optional callback
 * and opens its own button URL in the activity when one is set. Both buttons then dismiss the
 * dialog.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.HttpManager
import com.didi.sdk.business.view.dialog.DialogController
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class CarStatusInterceptProcessorNewInterceptHandleStrategyShowSystemInterceptDialogAlertDialogListenerClosure(val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?, val callback:
DialogServiceProvider.DialogCallback<Any>?, val activity: Activity, val dialog: DialogController
, val cancelButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?): KfDialog.DialogListener{
    override fun confirm() {

        // With no confirm button info, the callback is not notified and no URL opens, but the
        // dialog is still dismissed.
        if (null != buttonInfo) {
            val clickEvent = buttonInfo.clickEvent
            callback?.onCancel(null, null, null)
            if (!TextUtil.Companion.isEmpty(buttonInfo.url)) {
                HttpManager.getInstance().openUrl(activity, buttonInfo.url)
            }
        }

        dialog.dismiss()
    }

    override fun cancel() {
        // Mirrors confirm using the cancel button info; a null cancelButtonInfo leads straight to
        // dismissing the dialog.
        if (null != cancelButtonInfo) {
            val clickEvent = cancelButtonInfo.clickEvent
            callback?.onConfirm(null, null, null)
            if (!TextUtil.Companion.isEmpty(cancelButtonInfo.url)) {
                HttpManager.getInstance().openUrl(activity, cancelButtonInfo.url)
            }
        }

        dialog.dismiss()
    }
}
