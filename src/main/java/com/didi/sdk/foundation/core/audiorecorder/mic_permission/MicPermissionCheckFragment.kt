package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback

/**
 * 无界面的 Fragment：在页面上发起麦克风动态权限请求，并把结果回调出去
 */
class MicPermissionCheckFragment : Fragment() {

    companion object {
        private const val TAG = "MicPermissionCheckFragment"
        private const val REQUEST_CODE = 0x4d1c

        /** 查询麦克风权限 */
        @JvmStatic
        fun hasMicPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED

        /**
         * 已授权时直接回调；否则挂一个 Fragment 到页面上请求权限，结果到达后移除
         */
        @JvmStatic
        fun request(page: FragmentActivity, callback: MicPermissionCheckCallback?) {
            if (hasMicPermission(page)) {
                callback?.onGranted()
                return
            }
            if (page.isFinishing || page.supportFragmentManager.isStateSaved) {
                callback?.onDenied()
                return
            }
            val fragment = MicPermissionCheckFragment().also { it.callback = callback }
            page.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            @Suppress("DEPRECATION")
            fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE)
        }
    }

    private var callback: MicPermissionCheckCallback? = null

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        callback?.let { if (granted) it.onGranted() else it.onDenied() }
        callback = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
