package com.peltelin.driver.app.third.smartcall

import android.app.AlertDialog
import android.app.Application
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.smartcall.api.SmartCallManager
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.ICallIngInterface
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.ICreateSmartCallView
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.IUploadCallStatus
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.SmartCall
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.SmartCallConfig
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.peltelin.driver.R
import com.peltelin.driver.smartcall.SmartCallingBiz

/**
 * The security call (DMC 990005) as the app runs it: the reminder is a dialog on the current page,
 * and every call status goes to the server through SmartCallingBiz.
 */
object SmartCallInitHelper {

    @JvmStatic
    fun init(app: Application) {
        SmartCall.getInstance().initialize(SmartCallConfig.Builder()
            .createSmartCallView(object : ICreateSmartCallView {
                override fun createSmartCallView(securityCallEntity: SecurityCallEntity): ICallIngInterface =
                    SmartCallView(securityCallEntity)
            })
            .uploadCallStatus(object : IUploadCallStatus {
                override fun uploadCallStatus(phoneId: String?, phoneType: Int?, status: Int, oid: String?) {
                    SmartCallingBiz.uploadCallStatus(phoneId, phoneType, status, oid, null)
                }
            })
            .build())
    }

    /** The call reminder: a dialog on the page in front; its button ends the call. */
    class SmartCallView(private val entity: SecurityCallEntity) : ICallIngInterface {
        private var dialog: AlertDialog? = null

        override fun show() {
            val page = ActivityStackHelper.getInstance().currentActivity ?: return
            page.runOnUiThread {
                dialog = AlertDialog.Builder(page)
                    .setTitle(R.string.smart_call_title)
                    .setMessage(page.getString(R.string.smart_call_content, entity.oid ?: ""))
                    .setCancelable(false)
                    .setPositiveButton(R.string.smart_call_end) { _, _ -> SmartCallManager.getInstance().endCall() }
                    .show()
            }
        }

        override fun dismiss() {
            dialog?.dismiss()
            dialog = null
        }

        override fun isShowing(): Boolean = dialog?.isShowing == true
    }
}
