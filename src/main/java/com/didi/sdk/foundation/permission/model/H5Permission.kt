package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.business.api.PermissionTracker
import com.didi.sdk.foundation.permission.PermissionManager

/**
 * 网页（H5）发起的权限申请：结果直接回调网页，被拒时提示前往设置
 */
class H5Permission : AbsPermission() {

    companion object {
        private val INSTANCE: H5Permission by lazy { H5Permission() }

        @JvmStatic
        fun getInstance(): H5Permission = INSTANCE
    }

    override fun handlePermissionGranted(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        PermissionTracker.getInstance().trackGranted(6, permission)
        callback?.onGranted(permission)
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        PermissionTracker.getInstance().trackDenied(6, permission)
        callback?.onDenied(permission)
        PermissionManager.gotoAppSettingPage(activity, permission.desc)
    }
}
