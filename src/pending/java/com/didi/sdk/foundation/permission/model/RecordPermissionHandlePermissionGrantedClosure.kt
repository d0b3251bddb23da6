/*
 * Runs the granted-permission path. The optional callback hears of the grant first, and then
 * RecordPermission marks the permission handled, the reverse of the denied path's order.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.ServingConfigProvider

internal class RecordPermissionHandlePermissionGrantedClosure(
    private val recordPermission: RecordPermission,
    private val callback: ServingConfigProvider.Callback?,
    private val permission: ServingConfigProvider.Permission
) : (() -> Unit) {
    override fun invoke() {
        runGrantedActions()
    }

    private fun runGrantedActions() {
        callback?.onPermissionGranted(permission)
        recordPermission.onPermissionHandled(permission)
    }

}
