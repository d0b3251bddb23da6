package com.didi.sdk.foundation.tools

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.ActivityStackHelper

/**
 * Whether the app holds a runtime permission, asked of the app's context.
 */
object PermissionUtils {

    @JvmStatic
    fun hasPermission(permission: String): Boolean {
        val context = ActivityStackHelper.getInstance().appContext ?: return false
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /** Whether the app may place phone calls (CALL_PHONE). */
    @JvmStatic
    fun hasCallPermission(): Boolean = hasPermission(Manifest.permission.CALL_PHONE)
}
