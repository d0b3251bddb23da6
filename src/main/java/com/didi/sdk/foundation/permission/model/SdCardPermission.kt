/*
 * Gives a lazily created shared handler for the external-storage write permission, along with two
 * Permission descriptions that request it. Grant and denial outcomes go to PermissionTracker
 * before the caller's callback runs. After a denial, a dialog appears whose positive button calls
 * requestPermission again with the same permission and callback. Showing the request description
 * opens no dialog and goes straight to the granted path, using the configured default callback and
 * permission.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.business.api.PermissionTracker
import com.didi.sdk.foundation.permission.PermissionConfig
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getString

class SdCardPermission : AbsPermission(), PermissionServiceProvider.SdCardPermission {

    /**
     * Ignores the permission it is given and reports a grant for PermissionConfig's defaults
     * instead, so the default callback's onGranted fires without prompting.
     */
    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: Permission) {
        handlePermissionGranted(
            activity,
            PermissionConfig.instance.defaultCallback,
            PermissionConfig.instance.defaultPermission
        )
    }

    override fun handlePermissionGranted(
        activity: FragmentActivity,
        callback: RequestCallback?,
        permission: Permission
    ) {
        PermissionTracker.getInstance().trackGranted(4, permission)
        callback?.onGranted(permission)
    }

    override fun handlePermissionDenied(
        activity: FragmentActivity,
        callback: RequestCallback?,
        permission: Permission
    ) {
        // The denial is tracked and passed to the callback before the dialog appears, so onDenied
        // fires even if the user then chooses to retry.
        PermissionTracker.getInstance().trackDenied(4, permission)

        callback?.onDenied(permission)

        // Explain the denial and offer to request the permission again
        performShowPermissionRequestDesc(
            activity,
            PermissionConfig.instance.dialogTitle,
            PermissionConfig.instance.dialogMessage,
            getString(R.string.not_open),
            positiveText = getString(R.string.go_open),
            positiveListener = {
                requestPermission(activity, permission, callback)
            })
    }

    override fun getOnH5TakePic(): Permission = H5TakePicPermission()

    override fun getOnScanQrCode(): Permission = ScanQrCodePermission()

    /**
     * Requests only WRITE_EXTERNAL_STORAGE under scene 5, like ScanQrCodePermission. The two
     * differ only in request code and in isCompulsive, which is false here.
     */
    internal class H5TakePicPermission : Permission {
        override fun getRequestCode(): Int = SCENE_SAVE_IMAGE

        override fun getString(): Array<String> {
            return arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        override fun getDesc(): String = "存储"

        override fun isCompulsive(): Boolean = false

        override fun getScene(): Int = 5

        override fun getCheckerClz(): Class<SdCardPermission> = SdCardPermission::class.java

        override fun checkOnPageStarted(): Boolean = false
    }

    internal class ScanQrCodePermission : Permission {
        override fun getRequestCode(): Int = SCENE_SCAN_QR_CODE

        override fun getString(): Array<String> {
            return arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        override fun getDesc(): String = "存储"

        override fun isCompulsive(): Boolean = true

        override fun getScene(): Int = 5

        override fun getCheckerClz(): Class<SdCardPermission> = SdCardPermission::class.java

        override fun checkOnPageStarted(): Boolean = false
    }

    /**
     * The request codes 0 and 1 tell the two Permission types apart. get() always returns the same
     * instance, which the lazy delegate builds on the first call and synchronizes by default.
     */
    companion object {
        const val SCENE_SCAN_QR_CODE = 1
        const val SCENE_SAVE_IMAGE = 0

        @JvmStatic
        fun get(): SdCardPermission = INSTANCE

        private val INSTANCE by lazy { SdCardPermission() }
    }
}
