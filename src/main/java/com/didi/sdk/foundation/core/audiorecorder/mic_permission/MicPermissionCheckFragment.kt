package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizLoggerDelegate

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

        /**
         * 带提示卡片的权限请求：系统弹框期间在页面上展示业务的麦克风用途说明卡片，结果到达后移除
         */
        @JvmStatic
        fun requestPermission(
            scene: Int,
            page: FragmentActivity,
            callback: MicPermissionCheckCallback,
            cardProvider: () -> BizPermissionFloatCardView?
        ) {
            if (hasMicPermission(page)) {
                callback.onGranted()
                return
            }
            val card = cardProvider()
            card?.setTitle(page.getString(R.string.hh_mic_permission_tips_card_title))
                ?.setContent(page.getString(R.string.hh_mic_permission_tips_card_content))
            request(page, object : MicPermissionCheckCallback {
                override fun onGranted() {
                    removeCard(card)
                    callback.onGranted()
                }

                override fun onDenied() {
                    removeCard(card)
                    callback.onDenied()
                }
            })
        }

        private fun removeCard(card: BizPermissionFloatCardView?) {
            // the card is attached by then: its view is the card itself
            val view = card?.view ?: return
            (view.parent as? ViewGroup)?.removeView(view)
        }

        /**
         * 打开本应用的系统设置页（权限在那里打开）
         */
        @JvmStatic
        fun gotoPermissionSettings(
            scene: Int,
            page: FragmentActivity,
            callback: MicPermissionCheckCallback?,
            logger: BizLoggerDelegate
        ) {
            logger.info("MicPermissionCheckFragment -> 前往系统设置：scene = $scene, callback = $callback")
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", page.packageName, null))
            try {
                page.startActivity(intent)
            } catch (e: Exception) {
                logger.error("MicPermissionCheckFragment -> 打开系统设置失败", e)
            }
        }
    }

    private var callback: MicPermissionCheckCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 页面重建（如旋转）时保留同一实例，使权限结果仍能回调给 callback
        @Suppress("DEPRECATION")
        retainInstance = true
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        callback?.let { if (granted) it.onGranted() else it.onDenied() }
        callback = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
