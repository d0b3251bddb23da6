package com.didi.sdk.business.core.smartcall.api

import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.ICallIngInterface
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.SmartCall
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity

/**
 * Runs one security call at a time with the view and hooks that SmartCall was initialised with.
 */
object SmartCallManager {

    @Volatile
    private var mCalling = false
    private var mCallView: ICallIngInterface? = null
    private var mCallEntity: SecurityCallEntity? = null

    @JvmStatic
    fun getInstance(): SmartCallManager = this

    fun isCalling(): Boolean = mCalling

    fun setCalling(calling: Boolean) {
        mCalling = calling
    }

    /**
     * Shows the reminder view for the call. Without a view factory (SmartCall not initialised)
     * the call fails at once and the calling flag is cleared.
     */
    fun startCall(entity: SecurityCallEntity) {
        val factory = SmartCall.getInstance().getSmartView()
        if (factory == null) {
            mCalling = false
            upload(entity, CallStatus.Status.FAILED)
            return
        }
        val view = factory.createSmartCallView(entity)
        mCallView = view
        mCallEntity = entity
        mCalling = true
        view.show()
        upload(entity, CallStatus.Status.CALLING)
    }

    /**
     * Closes the current reminder, reports the end and lets the next push start a call.
     */
    fun endCall() {
        val entity = mCallEntity
        mCallView?.dismiss()
        mCallView = null
        mCallEntity = null
        mCalling = false
        if (entity != null) {
            upload(entity, CallStatus.Status.END)
        }
    }

    fun getCallView(): ICallIngInterface? = mCallView

    /**
     * Opens the notification settings through the host's hook; false when none was configured.
     */
    fun openNotification(): Boolean {
        val hook = SmartCall.getInstance().getOpenNotification() ?: return false
        hook.openNotification()
        return true
    }

    private fun upload(entity: SecurityCallEntity, status: CallStatus.Status) {
        SmartCall.getInstance().getCallStatus()
            ?.uploadCallStatus(entity.phoneId, entity.phoneType, status.code, entity.oid)
    }
}
