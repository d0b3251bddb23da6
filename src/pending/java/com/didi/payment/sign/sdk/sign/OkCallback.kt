/*
 * Dialog OK listener that passes the confirmation to ContextHelper.handleOk with the
 * FragmentActivity it was built with.
 */
package com.didi.payment.sign.sdk.sign

import androidx.fragment.app.FragmentActivity
import com.didi.payment.base.helper.ContextHelper
import com.didi.payment.base.view.CommonDialog

class OkCallback(private val activity: FragmentActivity) : CommonDialog.OnOkListener {
    override fun onOk() {
        ContextHelper.handleOk(activity)
    }
}
