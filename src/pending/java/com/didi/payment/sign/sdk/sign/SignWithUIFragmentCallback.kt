package com.didi.payment.sign.sdk.sign

import androidx.fragment.app.FragmentActivity

import signdialog.SignDialogHelper

import signaction.SignActionManager

/**
 * Each sign action opens the sign dialog on the activity given at construction.
 */
class SignWithUIFragmentCallback(private val activity: FragmentActivity) : SignActionManager.ActionListener {
    override fun onAction() {
        SignDialogHelper.show(activity)
    }
}
