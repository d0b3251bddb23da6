/*
 * Sends permission requests and checks to a handler instance chosen by the permission's checker
 * class, acting on the top activity taken from the activity stack. Each entry point looks the
 * handler up in requestHandler, fails with NullPointerException when that class is not registered,
 * and then delegates. When no FragmentActivity is on top, debug builds throw IllegalStateException
 * and release builds return a fixed fallback result. A separate key-value store keeps denied flags
 * under a key made by joining the permission's strings, so storePermissionDeniedFlag writes the
 * flag that isPermissionHasDenied later reads.
 */
package com.didi.sdk.foundation.permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.KVStorageManager
import com.didi.sdk.business.api.PermissionServiceProvider.CheckCallback
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.foundation.permission.model.AbsPermission
import com.didi.sdk.foundation.permission.model.CalendarPermission
import com.didi.sdk.foundation.permission.model.CameraPermission
import com.didi.sdk.foundation.permission.model.H5Permission
import com.didi.sdk.foundation.permission.model.LocationPermission
import com.didi.sdk.foundation.permission.model.SdCardPermission
import com.didi.sdk.tools.utils.ActivityChecker
import java.util.Objects
import kotlin.jvm.JvmStatic

object PermissionManager {
    /**
     * 录音权限Code
     */
    const val REQUEST_CODE_AUDIO_RECORD = 1

    /**
     * 后台定位权限Code
     */
    const val REQUEST_CODE_BACKGROUND_LOCATION = 2

    /**
     * 日历权限Code
     */
    const val REQUEST_CODE_CALENDAR = 3

    /**
     * 相机权限Code
     */
    const val REQUEST_CODE_CAMERA = 4

    /**
     * 精确定位权限Code
     */
    const val REQUEST_CODE_FINE_LOCATION = 5

    /**
     * 手机状态权限Code
     */
    const val REQUEST_CODE_PHONE_STATE = 6

    /**
     * SD 卡存储权限Code
     */
    const val REQUEST_CODE_SD_CARD = 7

    /**
     * Both the denied-flag write and the denied-flag read use this one storage instance, so they
     * must build their keys the same way.
     */
    val storage = KVStorageManager.getInstance().getStorage("kfpermis")

    /**
     * Only these five checker classes are registered; a Permission whose getCheckerClz() returns
     * any other class makes the lookups below fail. The handler instances are fetched once, when
     * this object is initialized.
     */
    private val requestHandler: HashMap<Class<out AbsPermission>, AbsPermission> = hashMapOf(
        LocationPermission::class.java to LocationPermission.getInstance(),
        H5Permission::class.java to H5Permission.getInstance(),
        SdCardPermission::class.java to SdCardPermission.get(),
        CameraPermission::class.java to CameraPermission.get(),
        CalendarPermission::class.java to CalendarPermission.get()
    )

    @JvmStatic
    @JvmOverloads
    fun requestPermission(permission: Permission, callback: RequestCallback? = null): Int {
        val activity = ActivityStackHelper.getInstance().getCurrentActivity()
        return if (activity is FragmentActivity) {
            // requireNonNull throws NullPointerException with this message when no handler is
            // registered for the class, so the !! below is only reached with a non-null handler.
            val checker = Objects.requireNonNull(
                    requestHandler[permission.getCheckerClz()],
                    "No permission request handler was found."
            )
            checker!!.requestPermission(activity, permission, callback)
        } else {
            // With no FragmentActivity on top, debug builds fail at once; release builds skip the
            // request, return 0 and never call the callback.
            if (AppInfo.getInstance().isDebug) {
                throw IllegalStateException("No Activity context was found.")
            }
            0
        }
    }

    @JvmStatic
    fun isPermissionHasDenied(permission: Permission): Boolean {
        // Joins all of the permission's strings into one key; for example, the strings "a" and "b"
        // give "ab". reduce throws if there are no strings to join.
        val permissionStr = permission.getString().reduce { currentStr, nextStr -> "$currentStr$nextStr" }
        return storage.getBoolean(permissionStr)
    }

    /**
     * Sets the flag to true under the same joined key that isPermissionHasDenied reads; nothing in
     * this object sets it back to false.
     */
    fun storePermissionDeniedFlag(permission: Permission) {
        val permissionStr = permission.getString().reduce { currentStr, nextStr -> "$currentStr$nextStr" }
        storage.putBoolean(permissionStr, true)
    }

    @JvmStatic
    fun gotoAppSettingPage(context: Context, permissionDesc: String) {
        // The toast waits until ActivityChecker treats the context as ready, and it only asks the
        // user to open settings, with permissionDesc placed in the message.
        ActivityChecker.runWhenReady(context) {
            ToastHelper.getInstance().show(context.getString(R.string.pls_go_settings_by_yourself, permissionDesc))
        }
    }

    /**
     * 检查当前App权限情况, 异步查询
     * 通过[CheckCallback]获取查询结果
     *
     * @param permission    权限
     * @param needPreHandle 是否前置处理
     */
    @JvmStatic
    @JvmOverloads
    fun checkPermissionAsync(
            permission: Permission,
            needPreHandle: Boolean = false,
            callback: CheckCallback? = null
    ) {
        // The as? cast turns anything that is not a FragmentActivity into null, which leads to the
        // fallback branch.
        val activity = ActivityStackHelper.getInstance().getCurrentFragmentActivity() as? FragmentActivity
        activity?.let {
            val checker = Objects.requireNonNull(
                    requestHandler[permission.getCheckerClz()], "No permission checker was found."
            )
            // The result reaches the caller only through the callback, because this method returns
            // nothing itself.
            checker?.checkPermissionAsync(it, permission, needPreHandle, callback)
        } ?: run {
            if (AppInfo.getInstance().isDebug) {
                throw IllegalStateException("No Activity context was found.")
            }
            // In release builds the callback is still called with the permission, so a caller
            // waiting on it does not stall, even though no check was made.
            callback?.onResult(permission)
        }
    }

    /**
     * 检查当前App权限情况, 同步查询
     *
     * @param permission    权限
     * @param needPreHandle 是否前置处理
     * @return Boolean      是否有权限
     */
    @JvmStatic
    @JvmOverloads
    fun checkPermissionSync(permission: Permission, needPreHandle: Boolean = false): Boolean {
        val activity = ActivityStackHelper.getInstance().getCurrentFragmentActivity() as? FragmentActivity
        return activity?.let {
            val checker = Objects.requireNonNull(
                    requestHandler[permission.getCheckerClz()],
                    "No permission checker was found."
            )
            checker!!.checkPermissionSync(it, permission, needPreHandle)
        } ?: run {
            if (AppInfo.getInstance().isDebug) {
                throw IllegalStateException("No Activity context was found.")
            }
            // In release builds the fallback reports the permission as granted when no
            // FragmentActivity is available.
            true
        }
    }
}
