package com.didi.sdk.business.core.carstatus.intercept

import android.os.Bundle
import com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController

/**
 * The order-boom intercept as pages see it: whether the boom intercept is on screen, and a page's
 * own handling of the driver's choice. A proxied listener takes the choice over from the default
 * (ending off anyway on [OrderBoomInterceptDialog.BUTTON_END_OFF]); null gives it back.
 */
object OrderBoomInterceptBizController : IOrderBoomInterceptBizController {

    @Volatile
    private var proxied: IOrderBoomInterceptBizController.OnDialogListener? = null

    @JvmStatic
    fun getInstance(): OrderBoomInterceptBizController = this

    override fun proxyInterceptDialogListener(listener: IOrderBoomInterceptBizController.OnDialogListener?) {
        proxied = listener
    }

    override fun isIntercepted(): Boolean = OrderBoomInterceptDialog.isShowing()

    /** Hands the choice to the proxied listener; false when there is none. */
    fun dispatch(type: Int, bundle: Bundle): Boolean {
        val listener = proxied ?: return false
        listener.onButtonClick(type, bundle)
        return true
    }
}
