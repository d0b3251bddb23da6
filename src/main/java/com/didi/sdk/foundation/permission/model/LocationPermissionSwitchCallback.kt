/*
 * Turns the result of a location switch check into the permission flow for one stored callback,
 * activity and LocationPermission. A fully on switch counts as granted. Every other state goes to
 * LocationPermission.handleSwitchState with a state code: 0 for GPS only, 1 for network only and 2
 * for off.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.MsgTracker
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * 手机定位开关回调
 *
 */
internal class LocationPermissionSwitchCallback(
        private val callback: PermissionServiceProvider.RequestCallback?,
        private val locationPermission: LocationPermission,
        private val activity: FragmentActivity
) : LocationPermission.SwitchStateCheckCallback {

    override fun onSwitchOn(permission: PermissionServiceProvider.Permission) {
        // 只需要回调granted即可
        MsgTracker.getInstance().report(
                2, permission
        )
        // The callback runs before LocationPermission's own grant handling; a null callback skips
        // only this step.
        callback?.onGranted(permission)
        LocationPermission.handlePermissionGranted(
                locationPermission,
                permission
        )
    }

    override fun onGpsOnly(permission: PermissionServiceProvider.Permission) {
        // Every partial or off state shares this call and differs only by its code, so a new state
        // needs a new code here.
        LocationPermission.handleSwitchState(
            locationPermission, activity, callback, permission,
            0
        )
    }

    override fun onNetworkOnly(permission: PermissionServiceProvider.Permission) {
        LocationPermission.handleSwitchState(
            locationPermission, activity, callback, permission,
            1
        )
    }

    override fun onSwitchOff(permission: PermissionServiceProvider.Permission) {
        LocationPermission.handleSwitchState(
            locationPermission, activity, callback, permission,
            2
        )
    }
}
