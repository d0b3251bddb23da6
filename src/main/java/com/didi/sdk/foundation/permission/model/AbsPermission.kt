package com.didi.sdk.foundation.permission.model

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider.CheckCallback
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.SystemPermissionChecker
import com.didi.sdk.foundation.permission.hundredtwentytwotbrzim.HhPermissionTipsCardBinding

/**
 * 一类权限（相机、存储、日历……）的检查与申请：已授权直接回调，未授权先展示说明再发起系统申请，
 * 结果交给子类的授权/拒绝处理（通常拒绝后弹窗引导）
 */
abstract class AbsPermission {

    abstract fun handlePermissionGranted(activity: FragmentActivity, callback: RequestCallback?, permission: Permission)

    abstract fun handlePermissionDenied(activity: FragmentActivity, callback: RequestCallback?, permission: Permission)

    /** 发起申请前展示的说明，默认不展示 */
    open fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: Permission) {
    }

    /**
     * 申请权限；返回本次申请的请求码，已授权时返回 0
     */
    open fun requestPermission(activity: FragmentActivity, permission: Permission, callback: RequestCallback?): Int {
        val names = permission.string
        if (names.isNullOrEmpty() || SystemPermissionChecker.checkSelfPermission(activity, names)) {
            handlePermissionGranted(activity, callback, permission)
            return 0
        }
        performShowPermissionRequestDesc(activity, permission)
        SystemPermissionChecker.requestPermission(activity, permission, object : RequestCallback {
            override fun onGranted(permission: Permission) {
                handlePermissionGranted(activity, callback, permission)
            }

            override fun onDenied(permission: Permission) {
                handlePermissionDenied(activity, callback, permission)
            }
        })
        if (permission.checkOnPageStarted()) {
            SystemPermissionChecker.observeStateChangedOnPageStart(activity, permission, callback)
        }
        return permission.requestCode
    }

    /**
     * 同步查询；未授权且需要前置处理时展示说明
     */
    open fun checkPermissionSync(activity: FragmentActivity, permission: Permission, needPreHandle: Boolean): Boolean {
        val names = permission.string
        val granted = names.isNullOrEmpty() || SystemPermissionChecker.checkSelfPermission(activity, names)
        if (!granted && needPreHandle) {
            performShowPermissionRequestDesc(activity, permission)
        }
        return granted
    }

    /** 异步查询：在主线程查完后回调，状态由调用方用权限再次读取 */
    open fun checkPermissionAsync(activity: FragmentActivity, permission: Permission, needPreHandle: Boolean, callback: CheckCallback?) {
        activity.runOnUiThread {
            checkPermissionSync(activity, permission, needPreHandle)
            callback?.onResult(permission)
        }
    }

    /** 两个按钮的权限弹窗 */
    fun showPermissionDialog(activity: FragmentActivity, title: String?, message: String?,
                             negativeText: String?, negativeListener: (() -> Unit)?,
                             positiveText: String?, positiveListener: (() -> Unit)?) {
        showDialog(activity, 0, title, message, negativeText, negativeListener, positiveText, positiveListener)
    }

    /** 带图标的二次确认弹窗 */
    fun showPermissionRequestDialog(activity: FragmentActivity, icon: Int, title: String?,
                                    negativeText: String?, negativeListener: (() -> Unit)?,
                                    positiveText: String?, positiveListener: (() -> Unit)?) {
        showDialog(activity, icon, title, null, negativeText, negativeListener, positiveText, positiveListener)
    }

    fun performShowPermissionRequestDesc(activity: FragmentActivity, title: String?, message: String?,
                                         negativeText: String?, negativeListener: (() -> Unit)? = null,
                                         positiveText: String?, positiveListener: (() -> Unit)? = null) {
        showDialog(activity, 0, title, message, negativeText, negativeListener, positiveText, positiveListener)
    }

    fun showRequestDescDialog(activity: FragmentActivity, title: String?, message: String?,
                              negativeText: String?, negativeListener: (() -> Unit)?,
                              positiveText: String?, positiveListener: (() -> Unit)?) {
        hideRequestDesc(activity)
        showDialog(activity, 0, title, message, negativeText, negativeListener, positiveText, positiveListener)
    }

    /** 申请前的说明：页面顶部的提示卡片 */
    fun handlePermissionRequest(activity: FragmentActivity, icon: Int, title: String?) {
        showRequestDesc(activity, title, null)
    }

    /** 在页面顶部展示权限说明卡片（已有则更新文案） */
    fun showRequestDesc(activity: FragmentActivity, title: String?, content: String?) {
        if (activity.isFinishing) return
        val decor = activity.window?.decorView as? ViewGroup ?: return
        val card = decor.findViewById<android.view.View>(R.id.permissionTips)
            ?.let { HhPermissionTipsCardBinding.bind(it) }
            ?: HhPermissionTipsCardBinding.inflate(activity.layoutInflater, decor, false).also {
                decor.addView(it.root, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        card.permissionTipsTitleView.text = title
        card.permissionTipsContentView.text = content
    }

    fun hideRequestDesc(activity: FragmentActivity) {
        val decor = activity.window?.decorView as? ViewGroup ?: return
        decor.findViewById<android.view.View>(R.id.permissionTips)?.let { decor.removeView(it) }
    }

    /** 打开应用的系统设置页，回到页面时重新检查 */
    fun openPermissionSetting(activity: FragmentActivity, permission: Permission, callback: RequestCallback?) {
        SystemPermissionChecker.observeStateChangedOnPageStart(activity, permission, callback)
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null)))
    }

    private fun showDialog(activity: FragmentActivity, icon: Int, title: String?, message: String?,
                           negativeText: String?, negativeListener: (() -> Unit)?,
                           positiveText: String?, positiveListener: (() -> Unit)?) {
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(negativeText) { _, _ -> negativeListener?.invoke() }
            .setPositiveButton(positiveText) { _, _ -> positiveListener?.invoke() }
        if (icon != 0) builder.setIcon(icon)
        builder.show()
    }
}
