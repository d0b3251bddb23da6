package com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim

/**
 * Tells the server how a security call went; provided by the host through SmartCallConfig.
 */
interface IUploadCallStatus {

    fun uploadCallStatus(phoneId: String?, phoneType: Int?, status: Int, oid: String?)
}
