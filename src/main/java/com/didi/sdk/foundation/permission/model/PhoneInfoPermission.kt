/*
 * Handles the phone-state permission as one shared instance built on AbsPermission. On grant, it
 * records the event with code 3, hides the request description and reports to the callback. On
 * denial, it records the event, reports to the callback, then shows a dialog whose confirm button
 * opens the permission settings. getOnH5Take builds the Permission object that asks for
 * READ_PHONE_STATE under scene H5_TAKE.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionTracker
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getString

/**
 * 手机信息权限
 */
class PhoneInfoPermission : AbsPermission(), PermissionServiceProvider.PhoneInfoPermission {

    companion object {

        /** Scene reported by the permission handed out through [getOnH5Take]. */
        const val H5_TAKE = 0

        /**
         * Kotlin's default lazy is synchronized, so every caller shares one instance, created on
         * the first get() call.
         */
        private val instance: PhoneInfoPermission by lazy { PhoneInfoPermission() }

        /**
         * JvmStatic lets Java code call PhoneInfoPermission.get() directly, without going through
         * Companion.
         */
        @JvmStatic
        fun get(): PhoneInfoPermission = instance
    }

    override fun handlePermissionGranted(
        activity: FragmentActivity,
        callback: PermissionServiceProvider.RequestCallback?,
        permission: PermissionServiceProvider.Permission
    ) {
        // The grant is recorded before the description is hidden and before the callback runs.
        PermissionTracker.getInstance()
            .trackGranted(3, permission)
        hideRequestDesc(activity)
        callback?.onGranted(permission)
    }

    override fun handlePermissionDenied(
        activity: FragmentActivity,
        callback: PermissionServiceProvider.RequestCallback?,
        permission: PermissionServiceProvider.Permission
    ) {
        PermissionTracker.getInstance()
            .trackDenied(3, permission)
        // The callback hears of the denial before the dialog appears, so the caller does not wait
        // on the user's dialog choice.
        callback?.onDenied(permission)

        val title: String
        val content: String
        if (permission.getScene() == 0) {
            title = getString(R.string.driver_sdk_permission_description_background_denied_state_phone_title)
            content = getString(R.string.driver_sdk_permission_description_background_denied_state_phone_default)
        } else {
            title = getString(R.string.driver_sdk_permission_description_background_denied_state_phone_title)
            content = getString(R.string.driver_sdk_permission_description_background_denied_state_phone_default)
        }
        // The cancel button gets a null action, while the confirm button opens the settings and
        // passes on the same callback and permission.
        showRequestDescDialog(activity, title, content, getString(R.string.not_open), null, getString(R.string.go_open),
            { openPermissionSetting(activity, permission, callback) })
    }

    override fun performShowPermissionRequestDesc(
        activity: FragmentActivity,
        permission: PermissionServiceProvider.Permission
    ) {
        permission.getScene()
        showRequestDesc(
            activity,
            "设备权限使用说明",
            "用于检测您的设备是否被盗，保障人车一致和账号安全"
        )
    }

    override fun getOnH5Take(): PermissionServiceProvider.Permission {
        // Each call returns a new object, which is not compulsive and is not checked when a page
        // starts.
        return object : PermissionServiceProvider.Permission {
            override fun getString(): Array<String> {
                return arrayOf(Manifest.permission.READ_PHONE_STATE)
            }

            override fun checkOnPageStarted(): Boolean {
                return false
            }

            override fun getRequestCode(): Int {
                return 6
            }

            override fun getDesc(): String {
                return "读取设备信息"
            }

            override fun isCompulsive(): Boolean {
                return false
            }

            /**
             * The checker class points back to this class, so checks for this permission are
             * routed here.
             */
            override fun getCheckerClz(): Class<PhoneInfoPermission> {
                return PhoneInfoPermission::class.java
            }

            override fun getScene(): Int {
                return H5_TAKE
            }
        }
    }
}
