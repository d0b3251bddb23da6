package com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim

/**
 * The incoming-call reminder view that ICreateSmartCallView hands back.
 */
interface ICallIngInterface {

    fun show()

    fun dismiss()

    fun isShowing(): Boolean
}
