package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.PermissionServiceProvider.Permission

/**
 * 权限申请结果的公共处理
 */
object PermissionHelper {

    /** 系统请求被拒：记下拒绝标记，下次可据此直接引导去设置 */
    @JvmStatic
    fun handleDenied(permission: Permission) {
        if (!permission.string.isNullOrEmpty()) {
            PermissionManager.storePermissionDeniedFlag(permission)
        }
    }
}
