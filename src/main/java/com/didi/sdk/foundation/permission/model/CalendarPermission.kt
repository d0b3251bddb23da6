/*
 * Handles the write-calendar permission through one shared instance obtained from get(). When the
 * permission is granted, it reports to MsgTracker and then calls onGranted on the callback. When
 * it is denied, it shows a two-button dialog instead of answering the callback directly: "not
 * open" calls onDenied, and "go open" calls requestPermission again on the same instance.
 * getDefault() builds the descriptor: WRITE_CALENDAR, not compulsive, request code 7, checked on
 * page start, scene 0, with this class as its checker.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.MsgTracker
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.foundation.permission.PermissionConfig
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getResString

class CalendarPermission : AbsPermission(), PermissionServiceProvider.CalendarPermission {

    /**
     * The report comes before the callback, so it is sent even when the callback is null.
     */
    override fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        //透出权限通过
        MsgTracker.getInstance().report(5, permission)
        callback?.onGranted(permission)
    }

    /**
     * The callback is not told about the denial here; it only hears the outcome when the user taps
     * one of the two dialog buttons.
     */
    override fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        //透出弹窗
        MsgTracker.getInstance().reportClick(5, permission)
        //展示二次描述弹框
        showPermissionRequestDialog(activity, PermissionConfig.getDialogIcon(),
                PermissionConfig.getDialogTitle(),
                getResString(R.string.not_open), { onNotOpenClick(callback, permission) },
                getResString(R.string.go_open), { onGoOpenClick(this, activity, permission, callback) })
    }


    /**
     * The permission argument is not used; the icon and title come from PermissionConfig, the same
     * values as the denial dialog.
     */
    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission) {
        //权限去开启
        handlePermissionRequest(activity, PermissionConfig.getDialogIcon(), PermissionConfig.getDialogTitle())
    }

    /**
     * Each call returns a new anonymous object, so two results never share identity even though
     * their values match.
     */
    override fun getDefault(): PermissionServiceProvider.Permission {
        return object : PermissionServiceProvider.Permission {
            override fun getString(): Array<String> {
                return arrayOf(Manifest.permission.WRITE_CALENDAR)
            }

            override fun getDesc(): String {
                return getResString(R.string.hh_calendar_permission_name)
            }

            override fun isCompulsive(): Boolean {
                return false
            }

            override fun getRequestCode(): Int {
                return 7
            }

            override fun checkOnPageStarted(): Boolean {
                return true
            }

            /**
             * This links the descriptor back to this class, which is the type that handles its
             * grant and denial.
             */
            override fun getCheckerClz(): Class<CalendarPermission> {
                return CalendarPermission::class.java
            }

            override fun getScene(): Int {
                return SCENE_DEFAULT
            }
        }
    }

    companion object {
        const val SCENE_DEFAULT = 0

        @JvmStatic
        fun get(): CalendarPermission {
            return instance
        }
        /**
         * Kotlin's default lazy is synchronized, so concurrent get() calls still create only one
         * instance.
         */
        private val instance: CalendarPermission by lazy {
            CalendarPermission()
        }
        private fun onNotOpenClick(callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
            //透出操作：点击不允许
            callback?.onDenied(permission)
        }

        /**
         * The instance is passed in because a companion object has no outer this.
         */
        private fun onGoOpenClick(calendarPermission: CalendarPermission, activity: FragmentActivity, permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?) {
            //透出点击去开启
            calendarPermission.requestPermission(activity, permission, callback)
        }
    }
}
