package com.didi.sdk.business.core.carstatus.intercept

import android.os.Bundle

import com.didi.sdk.tools.widgets.dialog.SimpleBaseDialogFragment

// Notifies the dialog listener and dismisses the dialog when going back is allowed.
internal class ShowDismissAction(
    private val builder: SimpleBaseDialogFragment.DialogConfig.Builder,
    private val dialog: OrderBoomInterceptDialog,
) : Function0<Boolean> {

    /**
     * Returns true when the back press was consumed; false leaves default handling in place.
     */
    override fun invoke(): Boolean =
        if (OrderBoomInterceptDialog.getOnDialogListener() != null && builder.isCancelable) {
            // The listener hears code 1 with an empty Bundle before the dialog is dismissed.
            OrderBoomInterceptDialog.getOnDialogListener()?.onClick(1, Bundle())
            OrderBoomInterceptDialog.dismiss(dialog)
            true
        } else {
            false
        }
}
