/*
 * Single-button listener for a system intercept dialog: confirm notifies the optional callback,
 * opens the button URL in the activity when it is not empty, and dismisses the dialog.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.HttpManager
import com.didi.sdk.business.view.dialog.DialogController
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class CarStatusInterceptProcessorNewInterceptHandleStrategyShowSystemInterceptDialogClosure(val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?, val callback:
DialogServiceProvider.DialogCallback<Any>?, val activity: Activity, val dialog: DialogController):
    KfDialog.DialogListener{

    override fun confirm() {
        // A null buttonInfo skips both the callback and the URL, yet the dialog still closes, so
        // confirm always ends with dismiss.
        if (null != buttonInfo) {
            val clickEvent = buttonInfo.clickEvent
            callback?.onConfirm(null, null, null)
            if (!TextUtil.Companion.isEmpty(buttonInfo.url)) {
                HttpManager.getInstance().openUrl(activity, buttonInfo.url)
            }
        }

        dialog.dismiss()
    }

    override fun cancel() {

    }
}
