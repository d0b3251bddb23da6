/*
 * Reports permission states to JavaScript as a map whose "data" entry holds an int "status": 2
 * means refused and 3 means granted. The sync check looks up a type name in typePermissionMap and
 * tests the result against the top activity context. The notification check asks NotificationUtils
 * and resolves a promise. Each result starts at 2 and is raised to 3 only on a confirmed grant.
 */
package com.didi.sdk.foundation.drn.core.module.kf

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.didi.beatles.im.access.notify.NotificationUtils
import com.didi.drn.codegen.kfdrnturbosspec.NativeTurboPermissionSpec
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ActivityStackHelper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap

class KFTurboPermissionModule(reactContext: ReactApplicationContext?) : NativeTurboPermissionSpec(reactContext) {

    companion object {

        //拒绝授权
        private const val REFUSE_PERMISSSION: Int = 2

        //同意授权
        private const val ARGEE_PERMISSSION = 3


        private val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )

        private val cameraPermissions = arrayOf(
            Manifest.permission.CAMERA,
        )

        private val recordAudioPermissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
        )

        //权限列表
        val typePermissionMap: Map<String?, Array<String>?> = mapOf(
            Pair("audio", recordAudioPermissions),
            Pair("location", locationPermissions),
            Pair("camera", cameraPermissions),
        )
    }

    init {
        Logger2.getInstance().info("KFTurboPermissionModule init")
    }

    // 请求权限
    override fun requestAuth(readableMap: ReadableMap, promise: Promise) {
        Logger2.getInstance().info("KFTurboPermissionModule requestAuth()")

    }

    // 返回权限状态
    override fun getAuthStatusSync(readableMap: ReadableMap): WritableMap {
        Logger2.getInstance().info("KFTurboPermissionModule getAuthStatusSync() $readableMap")

        val resultMap = WritableNativeMap()
        val dataMap = WritableNativeMap()
        // Defaulting to refused means that a missing type, an unknown type or any exception below
        // all report 2.
        dataMap.putInt("status", REFUSE_PERMISSSION)
        try {
            val typeKey = readableMap.getString("type")
            val permissions =
                typePermissionMap[typeKey] //key="audio" -> value = arrayOf(Manifest.permission.RECORD_AUDIO)
            if (permissions != null) {
                val activity = ActivityStackHelper.getInstance().context
                // only the first permission of the type is checked
                val value: Int = ContextCompat.checkSelfPermission(activity, permissions[0])
                if (value == PackageManager.PERMISSION_GRANTED) { //对具体权限的检查
                    dataMap.putInt("status", ARGEE_PERMISSSION)
                }
            }
        } catch (ex: Exception) {
            Logger2.getInstance().error("KFTurboPermissionModule getAuthStatusSync() $ex")
        }


        resultMap.putMap("data", dataMap)

        return resultMap
    }

    // 返回手机端通知授权状态
    override fun getNotificationAuthStatusAsync(promise: Promise) {
        Logger2.getInstance().info("KFTurboPermissionModule getNotificationAuthStatusAsync()")

        val resultMap = WritableNativeMap()
        val dataMap = WritableNativeMap()
        dataMap.putInt("status", REFUSE_PERMISSSION)
        // The top activity context from ActivityStackHelper decides the result. For example, with
        // notifications off the promise resolves {data: {status: 2}}.
        val isNotificationEnabled = NotificationUtils.isAppNotificationEnabled(
            ActivityStackHelper.getInstance().context
        )
        if (isNotificationEnabled)
            dataMap.putInt("status", ARGEE_PERMISSSION)
        resultMap.putMap("data", dataMap)

        // A refusal is signalled through status 2, not by rejecting the promise.
        promise.resolve(resultMap)
    }
}
