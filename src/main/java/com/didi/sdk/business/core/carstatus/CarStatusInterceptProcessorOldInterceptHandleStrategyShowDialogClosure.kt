/*
 * Listener for the older intercept dialog that maps each button to a URL from the response data:
 * cancel opens right_url, confirm opens left_url, and both then dismiss the dialog.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Context
import com.didi.sdk.business.api.HttpManager
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.view.dialog.DialogController
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class CarStatusInterceptProcessorOldInterceptHandleStrategyShowDialogClosure(
    private val data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData,
    val dialog: DialogController, private val context: Context?
): KfDialog.DialogListener {
    override fun cancel() {
        val url: String = data.right_url
        openUrl(url)
        dialog.dismiss()
    }

    override fun confirm() {
        val url: String = data.left_url
        openUrl(url)
        dialog.dismiss()
    }

    /**
     * Opens the URL only when a context exists and the URL is not empty; otherwise the button just
     * closes the dialog.
     */
    fun openUrl(url: String?) {
        context?.let {
            if (!TextUtil.Companion.isEmpty(url)) {
                HttpManager.getInstance().openUrl(context, url)
            }
        }
    }
}
