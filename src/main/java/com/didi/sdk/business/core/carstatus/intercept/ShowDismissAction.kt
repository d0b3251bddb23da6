package com.didi.sdk.business.core.carstatus.intercept

import android.os.Bundle

import com.didi.sdk.tools.widgets.dialog.BaseDialogFragment

// Notifies the dialog listener and dismisses the dialog when going back is allowed.
private class ShowDismissAction(
    private val builder: BaseDialogFragment.Config.Builder,
    private val dialog: OrderBoomInterceptDialog,
) : Function0<Boolean> {

    /**
     * Returns true when the back press was consumed; false leaves default handling in place.
     */
    override fun invoke(): Boolean =
        if (OrderBoomInterceptDialog.getOnDialogListener() != null && builder.isBackEnabled) {
            // The listener hears code 1 with an empty Bundle before the dialog is dismissed.
            OrderBoomInterceptDialog.getOnDialogListener()?.onClick(1, Bundle())
            OrderBoomInterceptDialog.dismiss(dialog)
            true
        } else {
            false
        }
}

/** The back action of an intercept dialog built with [builder]. */
internal fun showDismissAction(builder: BaseDialogFragment.Config.Builder, dialog: OrderBoomInterceptDialog): () -> Boolean =
    ShowDismissAction(builder, dialog)
