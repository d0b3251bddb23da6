package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback

/**
 * 权限弹窗的默认配置：图标、标题、文案，以及没有调用方时使用的默认权限和回调
 */
object PermissionConfig {

    @JvmStatic
    val instance: PermissionConfig
        get() = this

    /** 没有业务权限时的占位权限（不申请任何系统权限） */
    val defaultPermission: Permission = object : Permission {
        override fun getScene(): Int = -1
        override fun getString(): Array<String>? = null
        override fun getRequestCode(): Int = 0
        override fun getDesc(): String = ""
        override fun isCompulsive(): Boolean = false
        override fun getCheckerClz(): Class<*> = PermissionConfig::class.java
        override fun checkOnPageStarted(): Boolean = false
    }

    /** 没有调用方回调时只记录结果 */
    val defaultCallback: RequestCallback = object : RequestCallback {
        override fun onGranted(permission: Permission) {
            Logger2.getLogger().info("PermissionConfig", "granted: scene = ${permission.scene}")
        }

        override fun onDenied(permission: Permission) {
            Logger2.getLogger().info("PermissionConfig", "denied: scene = ${permission.scene}")
        }
    }

    val dialogTitle: String
        @JvmName("dialogTitleText") get() = getString(R.string.permission_dialog_title)

    val dialogMessage: String
        get() = getString(R.string.permission_dialog_message)

    @JvmStatic
    fun defaultPermission(): Permission = defaultPermission

    @JvmStatic
    fun defaultCallback(): RequestCallback = defaultCallback

    @JvmStatic
    fun title(): String = dialogTitle

    @JvmStatic
    fun message(): String = dialogMessage

    @JvmStatic
    fun getDialogTitle(): String = dialogTitle

    @JvmStatic
    fun getDialogIcon(): Int = android.R.drawable.ic_dialog_info
}
